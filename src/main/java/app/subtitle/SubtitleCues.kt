/*
 * Presents WebVTT cues as an ExoPlayer Subtitle. The constructor copies the cues into an
 * unmodifiable list. The init block fills cueTimes with each cue's start and end pair, and
 * sortedTimes with those times in ascending order. The event-time methods read sortedTimes.
 * getCues scans cueTimes for cues active at a time and returns them with default-line cues placed
 * after positioned ones.
 */
package app.subtitle

import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import java.util.Collections

class SubtitleCues
constructor(cues: kotlin.collections.ArrayList<WebvttCueInfo>) : Subtitle {
  @JvmField
  public val cues: kotlin.collections.List<WebvttCueInfo> =
          Collections.unmodifiableList(kotlin.collections.ArrayList(cues))
  // Cue i has its start at 2i and its end at 2i+1, in cue order; getCues relies on this pairing.
  @JvmField
  public val cueTimes: kotlin.LongArray
  // All start and end times sorted ascending, duplicates kept; this is the index space of the
  // event-time methods.
  @JvmField
  public val sortedTimes: kotlin.LongArray

  public override fun getEventTimeCount(): kotlin.Int = sortedTimes.size

  public override fun getEventTime(index: kotlin.Int): kotlin.Long {
    Assertions.checkArgument(index >= 0)
    Assertions.checkArgument(index < sortedTimes.size)
    return sortedTimes[index]
  }

  public override fun getNextEventTimeIndex(timeUs: kotlin.Long): kotlin.Int {
    // With inclusive and stayInBounds false, this finds the first time strictly after timeUs; e.g.
    // for times [0,1000,2000], 1000 gives 2, and 2000 gives 3, which becomes -1.
    val index: kotlin.Int = Util.binarySearchCeil(sortedTimes, timeUs, false, false)
    return if (index < sortedTimes.size) index else -1
  }

  public override fun getCues(timeUs: kotlin.Long): kotlin.collections.MutableList<Cue> {
    val visibleCues:
            kotlin.collections.ArrayList<Cue> =
            kotlin.collections.ArrayList<Cue>()
    val defaultLineCues: kotlin.collections.ArrayList<WebvttCueInfo> = kotlin.collections.ArrayList<WebvttCueInfo>()
    for (i in 0 until this.cues.size) {
      // The interval is half-open, so a cue from 1000 to 2000 shows at 1000 but not at 2000.
      if (cueTimes[i * 2] <= timeUs && timeUs < cueTimes[i * 2 + 1]) {
        val cueEntry: WebvttCueInfo = this.cues[i]
        // Cues with an explicit line keep it and go straight into the result; unset-line cues wait
        // to be renumbered.
        when (cueEntry.cue.line) {
          Cue.DIMEN_UNSET -> defaultLineCues.add(cueEntry)
          else -> visibleCues.add(cueEntry.cue)
        }
      }
    }

    // The sort by start time means earlier cues get the lines nearest -1; e.g. three such cues get
    // -1, -2 and -3 in start order.
    Collections.sort<WebvttCueInfo>(
            defaultLineCues,
            kotlin.Comparator({ first: WebvttCueInfo, second: WebvttCueInfo -> first.startTimeUs.compareTo(second.startTimeUs) })
    )

    for (i in 0 until defaultLineCues.size) {
      // We want any cues with a set line value to be placed first.
      // Therefore, we assign a negative line value, which starts at -1 and decreases by 1 for each
      // additional default-line cue.
      val cue: Cue = defaultLineCues[i].cue
      visibleCues.add(
              cue.buildUpon().setLine((-1 - i).toFloat(), Cue.LINE_TYPE_NUMBER).build()
      )
    }

    // Each call builds a new list, with positioned cues in scan order first.
    return visibleCues
  }

  init {
    cueTimes = LongArray(cues.size * 2)
    for (i in cues.indices) {
      val cueEntry: WebvttCueInfo = cues[i]
      cueTimes[i * 2] = cueEntry.startTimeUs
      cueTimes[i * 2 + 1] = cueEntry.endTimeUs
    }

    // The copy leaves cueTimes in cue order for getCues while only sortedTimes is sorted.
    sortedTimes = cueTimes.copyOf()
    sortedTimes.sort()
  }
}
