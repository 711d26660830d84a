/*
 * Hands each command to d.onCommandSampled when d is set and returns its answer, else false.
 */
package unnamed;

import com.telink.bluetooth.light.AdvanceStrategy;

public class SampledCommandStrategy extends AdvanceStrategy {

    @Override
    public boolean a(byte opcode, int address, byte[] params, int destination, Object tag, boolean isGroupCommand, boolean android) {
        if (d != null){
            // Tag is passed before destination, the reverse of a's parameters, and the android
            // flag is dropped.
            return d.onCommandSampled(opcode, address, params, tag,destination, isGroupCommand);
        }
        return false;
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}
