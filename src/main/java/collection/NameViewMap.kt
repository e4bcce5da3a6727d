package collection

/**
 * Maps transition names to their views, keeping insertion order.
 */
class NameViewMap<K, V> : LinkedHashMap<K, V>()
