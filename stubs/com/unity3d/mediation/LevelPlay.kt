// Stand-in for the LevelPlay mediation types (com.unity3d.mediation) the merged Runnable uses.
package com.unity3d.mediation

class LevelPlayAdError(val adUnitId: String, val errorCode: Int, val errorMessage: String)

class LevelPlayAdInfo(val adUnitId: String)

class LevelPlayInitRequest(val appKey: String)

interface LevelPlayInitListener {
    fun onInitSuccess()

    fun onInitFailed(message: String)
}
