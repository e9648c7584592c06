// Stand-in for androidx.paging:paging-runtime's LivePagedList: only the member this app calls.
package androidx.paging

import androidx.lifecycle.LiveData

class LivePagedList : LiveData<Any>() {
    /** Asks for a new list; no data source stands behind this stand-in, so there is none to load. */
    fun d(force: Boolean) {}
}
