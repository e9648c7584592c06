package g3

/** The nested-list touch listener of package touch, under the name its Java caller imports. */
class ResponderTouchListener(target: Any, kind: Int) : touch.ResponderTouchListener(target, kind)
