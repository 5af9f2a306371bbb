// Stands for an unidentified library class that DatabaseHolder's (id, name) constructor makes from
// the id and a kind (not served); no caller uses a member.
package L

class f_2(val id: Int, val kind: Int)
