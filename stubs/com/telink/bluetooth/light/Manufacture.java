package com.telink.bluetooth.light;

/**
 * Stand-in for the Telink BLE SDK's Manufacture: the OTA settings (packet delay and size), made by
 * the builder {@link a} and set as the default with {@link #a(Manufacture)}.
 */
public class Manufacture {

    private static Manufacture current = new Manufacture();

    public int otaDelay;
    public int otaSize;

    public static void a(Manufacture manufacture) {
        current = manufacture;
    }

    public static class a {

        private final Manufacture manufacture = new Manufacture();

        public a a(int otaDelay) {
            manufacture.otaDelay = otaDelay;
            return this;
        }

        public a b(int otaSize) {
            manufacture.otaSize = otaSize;
            return this;
        }

        public Manufacture a() {
            return manufacture;
        }
    }
}
