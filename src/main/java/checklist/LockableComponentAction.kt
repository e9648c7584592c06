package checklist

/** The checklist item's progress toggle, run under a debouncer's lock that it releases itself. */
typealias LockableComponentAction = app.ui.checklist.LockableComponentAction
