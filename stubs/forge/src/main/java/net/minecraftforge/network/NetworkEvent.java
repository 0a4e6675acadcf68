// Stand-in for Forge's NetworkEvent (1.20.1): only its Context, handed to a message's handler on the receiving side.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean handled;

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public boolean getPacketHandled() { return handled; }
    }
}
