package com.syrino.android.models.utils

/**
 * A tree whose nodes are found by key from their parent; each node holds a value.
 */
class KeyedTree<T>(rootKey: String, rootValue: T) {

    val root = Node(rootKey, rootValue)

    class Node<T>(val key: String, var value: T) {
        private val children = LinkedHashMap<String, Node<T>>()

        fun hasChild(key: String): Boolean = children.containsKey(key)

        fun hasAnyChild(vararg keys: String): Boolean = keys.any { children.containsKey(it) }

        /** The keys among [keys] that have a child, in the order given. */
        fun findAnyChildrenKeys(vararg keys: String): List<String> = keys.filter { children.containsKey(it) }

        fun getChild(key: String): Node<T>? = children[key]

        /** Adds (or replaces) the child under [key]; returns it. */
        fun putChild(key: String, value: T): Node<T> = Node(key, value).also { children[key] = it }
    }
}
