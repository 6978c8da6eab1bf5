// Stand-in for cn.wandersnail.commons.poster.ThreadMode (wandersnail commons, not served by any registry).
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    /** On the main thread. */
    MAIN,
    /** Off the main thread: the calling thread, or a background thread when called on the main one. */
    BACKGROUND
}
