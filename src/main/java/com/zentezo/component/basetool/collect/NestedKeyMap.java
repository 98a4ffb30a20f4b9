/*
 * Stores values under a pair of keys as a ConcurrentHashMap from the first key to an inner
 * ConcurrentHashMap from the second key to the value. Reads go straight to the concurrent maps
 * without locking, so they see whatever state the maps hold at that moment. put and removeEntry
 * are synchronized on the instance, so removeEntry cannot drop an inner map while put writes into
 * it. Lookups by the second key alone walk every first key. Collection results are either fresh
 * copies or live views of the inner maps, as each method shows.
 */
package com.zentezo.component.basetool.collect;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 相比原来的 map 的 key 值变成一对 key，目前只实现了简单的需求
 */
public class NestedKeyMap<K1,K2,V> {
    // 并发安全的 map
    private final ConcurrentHashMap<K1, ConcurrentHashMap<K2,V>> map=new ConcurrentHashMap<>();

    /**
     * Each inner map is cleared before the outer map, so an inner map handed out earlier by getMap
     * is emptied too rather than left holding old entries.
     */
    public void clear()
    {
        BlockTracer2.enter(31899);
        if(map.size()>0)
        {
            Collection<ConcurrentHashMap<K2, V>> items = map.values();
            for(ConcurrentHashMap<K2, V> item:items)
            {
                item.clear();
            }
            map.clear();
        }

        BlockTracer2.exit(31899);
    }

    /**
     * Checks only the first key, and can be true for a first key whose inner map was emptied
     * through the map returned by getMap.
     */
    public boolean containsKey2(K1 key)
    {
        BlockTracer2.enter(31895);
        boolean a = map.containsKey(key);
        BlockTracer2.exit(31895);
        return a;
    }

    /**
     * One lookup, so another thread removing key meanwhile gives false rather than a throw.
     */
    public boolean contains(K1 key,K2 key2)
    {
        BlockTracer2.enter(31894);
        ConcurrentHashMap<K2, V> items = map.get(key);
        if(items!=null)
        {
            boolean a = items.containsKey(key2);
            BlockTracer2.exit(31894);
            return a;
        }
        BlockTracer2.exit(31894);
        return false;
    }

    public V get(K1 key,K2 key2)
    {
        BlockTracer2.enter(31886);
        ConcurrentHashMap<K2, V> items = map.get(key);
        if (items == null)
        {
            BlockTracer2.exit(31886);
            return null;
        }
        else {
            V b = items.get(key2);
            BlockTracer2.exit(31886);
            return b;
        }

    }

    /**
     * Returns the stored inner map itself, not a copy, so writes to it change this structure; null
     * when the first key is absent.
     */
    public ConcurrentHashMap<K2, V> getMap(K1 key)
    {
        BlockTracer2.enter(31885);
        ConcurrentHashMap<K2, V> b = map.get(key);
        BlockTracer2.exit(31885);
        return b;
    }

    public ArrayList<V> valuesOf(K1 key)
    {
        BlockTracer2.enter(31889);
        ConcurrentHashMap<K2, V> items = map.get(key);
        if(items!=null)
        {
            // Copying gives the caller a snapshot that later puts and removals do not change,
            // unlike innerValues, which returns the live values view.
            ArrayList<V> vv=new ArrayList<V>(items.values());
            BlockTracer2.exit(31889);
            return vv;
        }
        BlockTracer2.exit(31889);
        return null;
    }

    /**
     * Each first key adds at most one value, so the list holds at most one entry per first key, in
     * keySet iteration order.
     */
    public ArrayList<V> collectBySecondKey(K2 key)
    {
        BlockTracer2.enter(31888);
        ArrayList<V> vv=new ArrayList<V>(2);
        Set<K1> keys = keySet2();
        for(K1 k1:keys)
        {
            V temp = this.get(k1, key);
            if(temp!=null)
            {
                vv.add(temp);
            }
        }
        BlockTracer2.exit(31888);
        return  vv;
    }

    public Collection<V> allValues()
    {
        BlockTracer2.enter(31891);
        Collection<V> vvv=null;
        // Never null here, so this method always returns a list; an inner map removed concurrently
        // between keySet and get is skipped.
        Set<K1> k1set=((AbstractMap<K1, ConcurrentHashMap<K2,V>>) map).keySet();
        if(k1set!=null)
        {
            vvv=new ArrayList<V>();
            for(K1 key:k1set)
            {
                ConcurrentHashMap<K2, V> items = map.get(key);
                Collection<V> vv=(items==null)?null:items.values();
                if(vv!=null)
                {
                    vvv.addAll(vv);
                }
            }
        }
        BlockTracer2.exit(31891);
        return vvv;
    }

    public Collection<V> innerValues(K1 key)
    {
        BlockTracer2.enter(31890);
        ConcurrentHashMap<K2, V> items = map.get(key);
        Collection<V> vv=(items==null)?null:items.values();
        BlockTracer2.exit(31890);
        return vv;
    }

    /**
     * Duplicates collapse here: the same value stored under (a,x) and (b,y) appears once, but
     * twice in allValues.
     */
    public Set<V> allValueSet()
    {
        BlockTracer2.enter(31893);
        Collection<V> values = allValues();
        Set<V> set = (values == null) ? null : new HashSet<>(values);
        BlockTracer2.exit(31893);
        return set;
    }

    /**
     * null when the first key is absent, otherwise a copied set of that key's values.
     */
    public Set<V> valueSetOf(K1 key)
    {
        BlockTracer2.enter(31892);
        Collection<V> values = innerValues(key);
        Set<V> set = values == null ? null : new HashSet<>(values);
        BlockTracer2.exit(31892);
        return set;
    }

    public Set<K1> keySet2()
    {
        BlockTracer2.enter(31884);
        // The cast only changes the static type the call is bound to; ConcurrentHashMap's own
        // keySet still runs and returns a live, weakly consistent view, so iterating it does not
        // throw on concurrent change.
        Set<K1> b=((AbstractMap<K1, ConcurrentHashMap<K2,V>>) map).keySet();
        BlockTracer2.exit(31884);
        return b;
    }

    /**
     * When the second key is present under several first keys, which value comes back depends on
     * keySet iteration order.
     */
    public V findAny(K2 k)
    {
        BlockTracer2.enter(31887);
        Set<K1> keys=keySet2();
        for(K1 k1:keys)
        {
            V value = get(k1, k);
            if(value!=null)
            {
                BlockTracer2.exit(31887);
                return value;
            }
        }
        BlockTracer2.exit(31887);
        return null;
    }

    /**
     * 注意 key1, key2, value 都不能为空，null 值不会被插入
     */
    public synchronized void put(K1 key1,K2 key2,V value)
    {
        BlockTracer2.enter(31883);
        // Null arguments are dropped silently, since ConcurrentHashMap would throw on a null key
        // or value.
        if (key1 == null || key2 == null || value == null)
        {
            BlockTracer2.exit(31883);
            return;
        }
        // A new inner map goes in with putIfAbsent: when another thread put one under the same new
        // key1 first, the entry goes into that map instead, so neither write is lost.
        if(map.containsKey(key1))
        {
            // items can still be null here because remove(key1) is not synchronized and may take
            // the key out between containsKey and get.
            ConcurrentHashMap<K2, V> items = map.get(key1);
            if (items != null)
            {
                items.put(key2, value);
            }
            else {
                items = new ConcurrentHashMap<>();
                items.put(key2, value);
                ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, items);
                if (prev != null)
                {
                    prev.put(key2, value);
                }
            }
        }
        else {
            ConcurrentHashMap<K2, V> items=new ConcurrentHashMap<>();
            items.put(key2, value);
            ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, items);
            if (prev != null)
            {
                prev.put(key2, value);
            }
        }
        BlockTracer2.exit(31883);
    }

    public void remove(K1 key1)
    {
        BlockTracer2.enter(31897);
        // Detaches the whole inner map without clearing it, so a map obtained earlier from getMap
        // keeps its entries.
        map.remove(key1);
        BlockTracer2.exit(31897);
    }

    /**
     * Drops the outer key once its inner map is empty, so keySet2 and collectBySecondKey skip it.
     * Holds the same lock as put, so a value put in between is not dropped with the inner map.
     */
    public synchronized void removeEntry(K1 key1,K2 key2)
    {
        BlockTracer2.enter(31898);
        ConcurrentHashMap<K2, V> items = map.get(key1);
        if(items!=null)
        {
            items.remove(key2);
        }
        //同时移除空家伙吧
        if(items==null || items.isEmpty())
        {
            map.remove(key1);
        }
        BlockTracer2.exit(31898);
    }

    public int size()
    {
        BlockTracer2.enter(31896);
        int c=0;
        // map.size counts first keys only, so it serves just for the early return of 0. The total
        // sums the inner sizes, for example {a:{x,y}, b:{z}} gives 3, and is not one snapshot
        // while other threads write.
        int size = map.size();
        if(size==0)
        {
            BlockTracer2.exit(31896);
            return 0;
        }
        Collection<ConcurrentHashMap<K2, V>> items = map.values();
        for(ConcurrentHashMap<K2, V> item:items)
        {
            c+=item.size();
        }
        BlockTracer2.exit(31896);
        return c;
    }
}
