// Stand-in for myTarget's environment-parameter settings: whether to collect, and networks too.
package environment

class EnvironmentRequest(@JvmField val enabled: Boolean, @JvmField val includeNetworks: Boolean)
