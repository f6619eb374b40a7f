/*
 * Keeps Bluetooth mesh transfer state per mesh in one process-wide instance and wires that state
 * into mesh transports. Each meshId maps to a MeshTransferBean, created on first use by
 * getOrCreateTransferBean. The bean holds the IV index bytes, sequence number, provisioner
 * address, app key, MTU and its own transport, and every per-mesh accessor reaches through it.
 * initMeshTransportInternal reads the bean's IV index and MTU, so those must be set before a
 * transport is initialised. It then attaches a MeshAckListener that answers segmented messages
 * addressed to the provisioner. Deprecated accessors keep single values outside the map.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.MeshTransferBean;
import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;

public class SigMeshLocalManager {

    public static final String TAG = "SigMeshLocalManager";

    /**
     * Created eagerly; getInstance returns this same object.
     */
    public static final SigMeshLocalManager INSTANCE = new SigMeshLocalManager();
    /**
     * Maps meshId to its per-mesh state; entries are added by getOrCreateTransferBean, and nothing
     * in this class removes one.
     */
    public final ArrayMap<String, MeshTransferBean> transferBeans = new ArrayMap<>();
    /**
     * Cached copy of the index stored in SigMeshSettings; loadIvIndex and setIvIndexValue keep the
     * two in step.
     */
    public int netKeyIndex;
    public String provisionerId;
    public String provisionerMeshId;
    public byte[] appKey = null;
    public ProvisionedMeshNode provisionedNode;
    /**
     * Payload size used by the deprecated accessors; 20 is what setDefaultMtu would store for a
     * 23-byte MTU.
     */
    public int defaultMtu = 20;
    public byte[] defaultIvIndex;
    /**
     * Built during class initialisation, so MeshContextProvider must already return a context by
     * then.
     */
    public MeshTransport defaultMeshTransport = new MeshTransport(MeshContextProvider.getContext());
    public MeshTransferTask currentSender;

    public static SigMeshLocalManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reloads from SigMeshSettings, overwriting whatever value was in memory.
     */
    public int loadIvIndex() {
        netKeyIndex = SigMeshSettings.getInstance().getNetKeyIndex();
        return netKeyIndex;
    }

    public int getIvIndexValue() {
        return netKeyIndex;
    }

    /**
     * Updates memory and persists in one call, so the next loadIvIndex returns the same value.
     */
    public void setIvIndexValue(int ivIndex) {
        this.netKeyIndex = ivIndex;
        SigMeshSettings.getInstance().setNetKeyIndex(ivIndex);
        return;
    }

    public void setIvIndex(String meshId, int ivIndex) {
        // ByteBuffer writes big-endian, so 0x01020304 becomes {01, 02, 03, 04} and 0 becomes four
        // zero bytes.
        byte[] ivIndexByte = ByteBuffer.allocate(4).putInt(ivIndex).array();
        MeshTransferBean meshTransferBean = getOrCreateTransferBean(meshId);
        // getIvIndex2 and initMeshTransportInternal read the bean's copy; the transport is given
        // the same bytes.
        meshTransferBean.setIvIndex(ivIndexByte);
        MeshTransport transport = meshTransferBean.getMeshTransport();
        transport.setIvIndex(ivIndexByte);
        return;
    }

    public void setSeqNumber(String meshId, int seqNumber) {
        getOrCreateTransferBean(meshId).setSeqNumber(seqNumber);
    }

    public int nextSeqNumber(String meshId) {
        // Each call advances the per-mesh counter through the bean's increaseAndGetSeqNumber.
        return getOrCreateTransferBean(meshId).increaseAndGetSeqNumber();
    }

    public int nextSeqNumberAlt(String meshId) {
        // Same call as nextSeqNumber, so both methods advance one shared counter.
        return getOrCreateTransferBean(meshId).increaseAndGetSeqNumber();
    }

    @Deprecated
    public void setProvisionerMeshId(String meshId) {
        this.provisionerMeshId = meshId;
    }

    @Deprecated
    public String getProvisionerMeshId() {
        return provisionerMeshId;
    }

    @Deprecated
    public void setProvisionerId(String id) {
        this.provisionerId = id;
    }

    public byte[] getProvisionerAddress2(String meshId) {
        return getOrCreateTransferBean(meshId).getProvisionerAddress();
    }

    public byte[] getIvIndex2(String meshId) {
        return getOrCreateTransferBean(meshId).getIvIndex();
    }

    @Deprecated
    public String getProvisionerId() {
        return provisionerId;
    }

    public void setProvisionerAddress2(String meshId, byte[] address) {
        getOrCreateTransferBean(meshId).setProvisionerAddress(address);
    }

    public void setNetworkKey(String meshId, String networkKey) {
        // An empty key or empty meshId makes this a no-op.
        if (TextUtils.isEmpty(networkKey) || TextUtils.isEmpty(meshId)) return;
        MeshTransport meshTransport = getMeshTransport2(meshId);
        byte[] networkKeyBytes = MeshByteUtils.hexToBytes(networkKey);
        // The cast needs the bean's transport to be a MeshProxyTransport; any other type throws
        // ClassCastException.
        MeshProxyTransport proxyTransport = (MeshProxyTransport) meshTransport;
        proxyTransport.setNetworkKey(networkKeyBytes);
    }


    @Deprecated
    public byte[] getAppKey() {
        // Returns a copy so callers cannot change the stored key; returns null if no key was set.
        return appKey != null ? appKey.clone() : null;
    }

    public void setAppKey(String meshId, byte[] appKey2) {
        MeshTransferBean meshTransferBean = getOrCreateTransferBean(meshId);
        meshTransferBean.setAppkey(appKey2);
    }

    @Deprecated
    public void setAppKeyBytes(byte[] appKey2) {
        this.appKey = appKey2;
    }

    @Deprecated
    public ProvisionedMeshNode getProvisionedNode() {
        return provisionedNode;
    }

    @Deprecated
    public void setProvisionedNode(ProvisionedMeshNode provisionedNode) {
        this.provisionedNode = provisionedNode;
    }

    public int getMtuSize2(String meshId) {
        return getOrCreateTransferBean(meshId).getMtuSize();
    }

    public void setMtuSize2(String meshId, int mtuSize) {
        // Stores the usable size, 3 below the given MTU: 23 stores 20, and 185 stores 182.
        getOrCreateTransferBean(meshId).setMtuSize(mtuSize - 3);
    }

    @Deprecated
    public int getDefaultMtu() {
        return defaultMtu;
    }

    @Deprecated
    public void setDefaultMtu(int mtuSize) {
        // Uses the same 3-byte reduction as setMtuSize2.
        this.defaultMtu = mtuSize - 3;
    }

    @Deprecated
    public byte[] getDefaultIvIndex() {
        // Created lazily as four zero bytes; like the setter's value, it is handed out only as a
        // copy.
        if (defaultIvIndex == null) {
            defaultIvIndex = ByteBuffer.allocate(4).putInt(0).array();
        }
        return defaultIvIndex.clone();
    }

    @Deprecated
    public void setDefaultIvIndex(int ivIndex) {
        this.defaultIvIndex = ByteBuffer.allocate(4).putInt(ivIndex).array();
    }

    public final MeshTransport getMeshTransport2(String meshId) {
        return getOrCreateTransferBean(meshId).getMeshTransport();
    }

    @Deprecated
    public MeshTransport getDefaultMeshTransport() {
        return defaultMeshTransport;
    }

    @Deprecated
    public void setDefaultMeshTransport(MeshTransport meshTransport) {
        this.defaultMeshTransport = meshTransport;
    }

    public MeshTransport getMeshTransportFor(String meshId) {
        return getMeshTransport2(meshId);
    }

    public MeshTransferTask getCurrentSender() {
        return currentSender;
    }

    public void setCurrentSender(MeshTransferTask sender) {
        this.currentSender = sender;
    }

    /**
     * Builds a MeshTransferTask whose callback does nothing on success or failure, then sets the
     * message and MTU. An empty meshId returns before any task is made.
     */
    public final void sendControlMessage(ControlMessage message, MeshTransport meshTransport, String meshId, int mtu) {
        if (TextUtils.isEmpty(meshId)) {
            return;
        }
        MeshSendCallbacks.SendCallback sendCallback = new MeshSendCallbacks.SendCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        };
        MeshTransferTask meshTransferTask = new MeshTransferTask(meshId, sendCallback, meshTransport);
        meshTransferTask.setMessage(message);
        meshTransferTask.setMtuSize(mtu);
    }


    public void initMeshTransport(final String meshId, ProvisionedMeshNode provisionedMeshNode, final String nodeDecKey, String netKey, final byte[] localProvisionAddress, MeshTransportCallback callback) {
        initMeshTransportInternal(meshId, provisionedMeshNode, nodeDecKey, netKey, localProvisionAddress, false, callback);
    }


    public void initMeshTransportWithZeroIv(final String meshId, ProvisionedMeshNode provisionedMeshNode, final String nodeDecKey, String netKey, final byte[] localProvisionAddress, MeshTransportCallback callback) {
        initMeshTransportInternal(meshId, provisionedMeshNode, nodeDecKey, netKey, localProvisionAddress, true, callback);
    }

    /**
     * Requires a non-null node; otherwise it logs and returns without touching the bean or calling
     * the callback.
     */
    public void initMeshTransportInternal(final String meshId, ProvisionedMeshNode provisionedMeshNode, final String nodeDecKey, String netKey, final byte[] localProvisionAddress, boolean initZeroIvIndex, MeshTransportCallback callback) {

        if (provisionedMeshNode == null) {
            L.e(TAG, "initMeshTransport error, provisionedMeshNode is null ");
            return;
        }

        final MeshTransferBean meshTransferBean = getOrCreateTransferBean(meshId);
        byte[] ivIndexBytes = meshTransferBean.getIvIndex();
        // Zero-IV mode uses four zero bytes for this init only; the IV index stored in the bean
        // stays as it was.
        if (initZeroIvIndex) {
            ivIndexBytes = ByteBuffer.allocate(4).putInt(0).array();
        }

        final MeshTransportInterface meshTransport = meshTransferBean.getMeshTransport();
        byte[] nodeDevKey = MeshByteUtils.hexToBytes(nodeDecKey);
        MeshLogger.info(TAG, "----initMeshTransport  nodeMac is---" + provisionedMeshNode.getNodeMac() + ",ivIndexBytes is:" + MeshByteUtils.bytesToHex(ivIndexBytes));
        // The key bytes are wrapped with key index 0.
        final NetworkKey networkKey = new NetworkKey(0, MeshByteUtils.hexToBytes(netKey));
        // The address goes to both the bean and the node; the ack listener's source check later
        // reads the bean's copy.
        setProvisionerAddress2(meshId, localProvisionAddress);
        provisionedMeshNode.setProvisionerAddress(localProvisionAddress);
        // The node takes the bean's current MTU, so setMtuSize2 must run before this call for a
        // non-default size.
        provisionedMeshNode.mtuSize = meshTransferBean.getMtuSize();
        provisionedMeshNode.meshId = meshId;

        // The node's address, MTU and meshId are all set before this call so the transport
        // receives them; the listener attached next gets the node MAC as its third argument.
        meshTransport.initTransport(networkKey, provisionedMeshNode, ivIndexBytes, nodeDevKey);

        ((SegmentAckTransport) meshTransport).setAckListener(new MeshAckListener(meshTransferBean, initZeroIvIndex, provisionedMeshNode.getNodeMac(), callback));
    }

    /**
     * Answers segmented messages with segment acks, using a ReplyMeshTransferTask in zero-IV mode
     * and a plain MeshTransferTask otherwise.
     */
    public class MeshAckListener implements SegmentAckCallback {

        public final MeshTransferBean meshTransferBean;
        public final boolean initZeroIvIndex;
        public final MeshTransportCallback callback;
        /**
         * Filled from the third constructor argument, which is the node MAC; onSegmentAck passes
         * it on as the mesh id when sending.
         */
        public final String meshId;

        public MeshAckListener(MeshTransferBean meshTransferBean, boolean initZeroIvIndex, String meshId, MeshTransportCallback callback) {
            this.meshTransferBean = meshTransferBean;
            this.initZeroIvIndex = initZeroIvIndex;
            this.callback = callback;
            this.meshId = meshId;
        }

        @Override
        public void onSegmentAck(ControlMessage message) {
            MeshLogger.info("SigMeshLocalManager", "sendSegmentAcknowledgementMessage ");
            // Read at ack time, so a later setProvisionerAddress2 changes which source is
            // accepted.
            byte[] provisionerAddress = meshTransferBean.getProvisionerAddress();
            byte[] src1 = message.getSrc();
            String hex1 = MeshByteUtils.toHex(src1, false);
            String hex2 = MeshByteUtils.toHex(provisionerAddress, false);
            // Only a message whose src matches the provisioner address, compared as hex text, gets
            // an ack; any other is logged and dropped.
            if (!hex1.equals(hex2)) {
                MeshLogger.warn("SigMeshLocalManager", "not target src skip");
                return;
            }
            MeshTransport meshTransport = meshTransferBean.getMeshTransport();
            ControlMessage ackMessage = meshTransport.createSegmentAck(message);
            // The flag fixed at init decides which send path builds the ack task.
            if (initZeroIvIndex) {
                sendControlMessageWithRetry(ackMessage, meshTransferBean.getMeshTransport(), meshId, meshTransferBean.getMtuSize());
            } else {
                sendControlMessage(ackMessage, meshTransferBean.getMeshTransport(), meshId, meshTransferBean.getMtuSize());
            }
        }

        @Override
        public byte[] encryptPayload(byte[] payload) {

            // Encryption is handed to the callback given at init; a null callback makes this throw
            // NullPointerException.
            return callback.encrypt(payload);
        }
    }

    /**
     * Same as sendControlMessage, except the task is a ReplyMeshTransferTask.
     */
    public final void sendControlMessageWithRetry(ControlMessage message, MeshTransport meshTransport, String meshId, int mtu) {
        if (TextUtils.isEmpty(meshId)) {
            return;
        }
        MeshSendCallbacks.SendCallback sendCallback = new MeshSendCallbacks.SendCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        };
        MeshTransferTask meshTransferTask = new ReplyMeshTransferTask(meshId, sendCallback, meshTransport);
        meshTransferTask.setMessage(message);
        meshTransferTask.setMtuSize(mtu);
    }

    @NonNull
    public final MeshTransferBean getOrCreateTransferBean(String meshId) {
        MeshTransferBean meshTransferBean = transferBeans.get(meshId);
        if (meshTransferBean == null) {
            meshTransferBean = new MeshTransferBean();
            transferBeans.put(meshId, meshTransferBean);
        }
        return meshTransferBean;
    }

    /**
     * Drops only the reference and does nothing to the task itself.
     */
    public void clearCurrentSender() {
        MeshLogger.debug("SigMeshLocalManager", "action clear");
        this.currentSender = null;
    }
}
