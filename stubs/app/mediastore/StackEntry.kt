// Stands for an unidentified library's back-stack entry (not served); no caller uses a member.
package app.mediastore

class StackEntry(val id: String)
