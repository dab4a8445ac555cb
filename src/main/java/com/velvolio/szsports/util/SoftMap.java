package com.velvolio.szsports.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * A map whose values the collector may drop under memory pressure (ToastUtil's last-shown times).
 */
public class SoftMap<K, V> {

	private final HashMap<K, SoftReference<V>> map = new HashMap<>();

	public boolean containsKey(K key) {
		SoftReference<V> ref = map.get(key);
		return ref != null && ref.get() != null;
	}

	public V get(K key) {
		SoftReference<V> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	public V put(K key, V value) {
		SoftReference<V> old = map.put(key, new SoftReference<>(value));
		return old == null ? null : old.get();
	}
}
