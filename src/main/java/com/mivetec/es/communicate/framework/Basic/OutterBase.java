/*
 * Base class for the outters. It holds the engine, passes outgoing packets to the engine's
 * dispatcher, and reads the current user ID and the maximum user-ID length from the connection
 * state. onMessage and register are empty hooks that subclasses override and call through super.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.RespRecord;

import io.netty.buffer.ByteBuf;

abstract class OutterBase {
    protected RapidPassiveEngineImpl engine;

    public OutterBase(RapidPassiveEngineImpl engine)
    {
        this.engine = engine;
    }

    public void onMessage(Header header, ByteBuf message) {

    }
    
    public void register(AbstractPacketChannel bus) {

    }

    protected final void sendPacket(Packet packet)
    {
        engine.getDispatcher().enqueuePacket(packet);
    }
    
    /**
     * Returns whatever the dispatcher gives back; callers treat null as no reply.
     */
    protected final RespRecord sendAndReceive(Packet packet) {
        return engine.getDispatcher().sendAndWaitResponse(packet);
    }
    
    protected final void sendPacket(Packet packet, boolean needCallBack)
    {
        engine.getDispatcher().enqueuePacketOrDiscard(packet, needCallBack);
    }
    protected final byte getMaxUserIdLength() {
        return engine.getConnectionState().getMaxLengthOfUserId();
    }
    
    protected final String getCurrentUserId()
    {
       return engine.getConnectionState ().getCurrentUserId();
    }
    
}
