// Stands in for DownloadX's State (zlc.season.downloadx, served by no registry): a task's state, with the progress it had reached.
package zlc.season.downloadx

import zlc.season.downloadx.core.Progress

sealed class State {
    var progress: Progress = Progress()
        internal set

    class None : State()
    class Waiting : State()
    class Downloading : State()
    class Stopped : State()
    class Failed : State()
    class Succeed : State()
}
