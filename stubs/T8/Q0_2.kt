// Stands for an unidentified library class that DatabaseHolder's (id, name) constructor makes;
// the real one is not served. It keeps the id and name it is made with and the helper it is given.
package T8

class Q0_2(val id: Int, val name: String?) {
    var a: V8.a_2? = null
}
