/*
 * Keeps a named list of advertise-data filters in the order they were added; a shared default
 * chain, built when the class loads, starts with the default filter instance.
 */
package unnamed;

import com.telink.bluetooth.light.AdvertiseDataFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdvertiseDataFilterChain {
    public List<AdvertiseDataFilter> filters;
    public String name;

    public final static AdvertiseDataFilterChain defaultChain;

    static {
        defaultChain = new AdvertiseDataFilterChain("Telink default filter chain");
        defaultChain.addFilter(DefaultAdvertiseDataFilter.getInstance());
    }

    public AdvertiseDataFilterChain(String name) {
        this.name = name;
        filters = new ArrayList<>();
    }

    public static AdvertiseDataFilterChain getDefaultChain() {
        return defaultChain;
    }

    /**
     * iterator to filters
     *
     * @return iterator
     */
    public Iterator<AdvertiseDataFilter> iterator() {
        synchronized (this) {
            return filters.iterator();
        }
    }

    /**
     * Appends without a duplicate check and returns this chain so adds can be chained; it holds
     * the same lock that iterator takes.
     */
    public AdvertiseDataFilterChain addFilter(AdvertiseDataFilter filter) {
        synchronized (this) {
            filters.add(filter);
            return this;
        }
    }
}
