// Stands for the unidentified helper type T8.Q0_2 holds (not served); no caller uses a member.
package V8

interface a_2
