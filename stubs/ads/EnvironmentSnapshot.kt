// Stand-in for the myTarget SDK's environment snapshot: the environment parameters collected
// (location, Wi-Fi, cells) and how long collecting them took.
package ads

class EnvironmentSnapshot(val values: Map<*, *>, val elapsedMs: Long, val kind: Int)
