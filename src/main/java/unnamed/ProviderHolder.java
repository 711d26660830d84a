/*
 * Holds one static security Provider, null until something assigns it.
 */
package unnamed;

import java.security.Provider;

public final class ProviderHolder {

    public static Provider provider;

    public static Provider getProvider() {
        return provider;
    }
}
