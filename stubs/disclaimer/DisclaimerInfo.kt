// Stand-in for myTarget's ad disclaimer.
package disclaimer

class DisclaimerInfo(@JvmField val type: Int, @JvmField val text: String)
