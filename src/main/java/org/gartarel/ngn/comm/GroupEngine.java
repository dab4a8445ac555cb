/*
 * Holds the state of the push-to-talk group call: the single outgoing audio session, flags for
 * whether a group call or PTT is in progress, and the currently selected group. The current group
 * lives in memory and can be persisted to or reloaded from disk under the shared inGroupLock.
 * makeCallGroup always ends the previous session before it creates a new one, and endgroupcall
 * hangs up and drops the session, so at most one group session is held at a time. Most of the
 * remaining methods only pass settings to and from SharedPreferenceutil.
 */
package org.gartarel.ngn.comm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.events.NgnInviteEventArgs;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.media.NgnProxyVideoProducer;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.ngn.utils.NgnUriUtils;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.Constant;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.SerializabelUtil;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.utils.StringHelper;
import org.gartarel.utils.UUIDUtils;

public class GroupEngine {
    private final static String TAG = "GroupEngine";
    /**
     * Set to true once a group makeCall succeeds; endgroupcall does not reset it.
     */
    public boolean groupcall=false;
    boolean inptt=false;
    Long groupcallid;
    GroupDetailInfo mCurrGroupInfo;
    /**
     * Stored only for callers; nothing here reads it.
     */
    boolean tmpgroup=false;
    /**
     * Time of the last group call attempt in epoch milliseconds, used for the one-second debounce
     * in makeCallGroup.
     */
    long lastgroupcall=0;
    NgnAVSession avSession;

    /**
     * Static lock shared by every instance; it guards mCurrGroupInfo and the saved copy on disk.
     */
    public   static  Object inGroupLock = new Object();
    public GroupDetailInfo getsavedcurrentgroup(){
        return  mCurrGroupInfo;
    }

    /**
     * Lazily reloads the group from disk when nothing is held in memory. A missing file or a read
     * error returns null. Clearing the group with SetShareUSERObject(null) does not touch the
     * saved file, so a later call here can bring the old group back.
     */
    public GroupDetailInfo getLastSaveCurrentgroup(){
        if(null==mCurrGroupInfo){
            synchronized(inGroupLock){
                try {
                    Object obj=SerializabelUtil.ReadObject(Constant.getbasepath(), Constant.currentgroup);
                    if(null!=obj){
                        SetShareUSERObject((GroupDetailInfo)obj);
                    }else
                    {
                        return null;
                    }
                } catch (  Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }
        return  mCurrGroupInfo;
    }
    public  void setStealth(boolean stealth){

        NgnProxyVideoProducer.setStealth(stealth);
    }
    public  void setsipreload(boolean sipreload){

        SharedPreferenceutil.setsipreload(sipreload);
    }
    public void setpresstatiu(boolean press){

        SharedPreferenceutil.setpress(press?1:0);

    }

    public void setVideoSet(String videoSet){

        SharedPreferenceutil.setVideoSet(videoSet);
    }

    public  void clearAll(){
        SharedPreferenceutil.clearAll();
    }
    public String getSjch(){
        return SharedPreferenceutil.getSjch();
    }

    public void setSjch(String sjch){
        SharedPreferenceutil.setSjch(sjch);
    }

    public void setAppAccount(String appAccount){
        SharedPreferenceutil.setAppAccount(appAccount);
    }

    public void setAppPassword(String appPassword){
        SharedPreferenceutil.setAppPassword(appPassword);
    }

    public void  setUrl(String url){
        SharedPreferenceutil.setUrl(url);
    }

    public  String appAccount(){
        return SharedPreferenceutil.getAppAccount();
    }
    public String appPassword(){
        return SharedPreferenceutil.getAppPassword();
    }
    public  String getUrl(){
        return SharedPreferenceutil.getUrl();
    }

    public String videoSet(){
        return SharedPreferenceutil.getVideoSet();
    }
    public boolean isTmpgroup() {
        return tmpgroup;
    }

    public void setTmpgroup(boolean tmpgroup) {
        this.tmpgroup = tmpgroup;
    }

    public boolean isGroupcall() {
        return groupcall;
    }

    public void setGroupcall(boolean groupcall) {
        this.groupcall = groupcall;
    }


    /**
     * Writes the group only when one is set, so a null group leaves the old file in place. Write
     * errors are printed and swallowed.
     */
    public synchronized void  SaveShareUSERObject(){
        synchronized(inGroupLock){
            if(null!=mCurrGroupInfo){
                try {
                    SerializabelUtil.SaveObject(Constant.getbasepath(), Constant.currentgroup, mCurrGroupInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    public void SetShareUSERObject(GroupDetailInfo adObj){
        synchronized(inGroupLock){
            mCurrGroupInfo=adObj;
        }
    }

    /**
     * Static, so every GroupEngine sees the same value.
     */
    public  static String MakeHeartbeat;
    public static String getMakeHeartbeat() {
        return MakeHeartbeat;
    }

    public static void setMakeHeartbeat(String makeHeartbeat) {
        MakeHeartbeat = makeHeartbeat;
    }

    public boolean isInptt() {
        return inptt;
    }

    public void setInptt(boolean inptt) {
        this.inptt = inptt;
    }

    public Long getGroupcallid() {
        return groupcallid;
    }

    public void setGroupcallid(Long groupcallid) {
        this.groupcallid = groupcallid;
    }



    /**
     * Stores the server only when the text is non-empty; the return value says whether it was
     * stored.
     */
    public boolean initnettyserver(String serverip){
        boolean setsucc=StringHelper.notEmpty(serverip);
        if(setsucc){
            SharedPreferenceutil.setnettyserver(serverip);
        }
        return  setsucc;
    }

    public void exitptt(){
        endgroupcall( "2222222");
        SetShareUSERObject(null);

    }

    /**
     * Returns the existing session while it is active instead of dialling again.
     */
    public synchronized NgnAVSession makeCallGroup( Context mcontext, String callNum, String groupid) {
        Log.e("makegroupcall","callNum:"+callNum);
        Log.e("PttFragment","111111111-1: "+callNum+"=="+ groupid+",mcontext"+mcontext);
        if(null!=avSession&&avSession.isActive()){
            return  avSession;
        }
        // Ignore repeated group calls within one second
        if(System.currentTimeMillis()-lastgroupcall<1000){
            Log.e(TAG, "makeCallGroup:-1" + "=callNum "+callNum+"=="+groupid );
            return  avSession;
        }
        Log.e(TAG, "makeCallGroup:-2" + "= callNum" + callNum+"=="+groupid );
        // The timestamp is recorded before the URI check, so even an attempt with an invalid
        // number starts a new one-second window.
        lastgroupcall=System.currentTimeMillis();
        try {
            endgroupcall("先挂断");
            // Short pause after the hang-up before the new session is created.
            Thread.sleep(100);
        } catch ( InterruptedException e) {
            e.printStackTrace();
        }
        INgnSipService mSipService = NgnEngine.getInstance().getSipService();
        String validUri = NgnUriUtils.makeValidSipUri(callNum);
        if(validUri == null){
            // An invalid number returns null, not the old session, which has already been ended
            // above.
            return null;
        }
        this.avSession = NgnAVSession.createOutgoingSession(mSipService.getSipStack(), NgnMediaType.Audio);
        // Keeps a reference on the session for as long as this engine holds it.
        this.avSession.incRef();
        NgnEngine.getInstance().getGroupEngine().avSession.setContext(mcontext);
        if ( NgnEngine.getInstance().getGroupEngine().avSession.makeCall(validUri)) {
            NgnEngine.getInstance().getGroupEngine().setGroupcall(true);
        }
        // The id is recorded even when makeCall returns false, but groupcall is set to true only
        // on success.
        setGroupcallid( NgnEngine.getInstance().getGroupEngine().avSession.getId());
        Log.d(TAG, "setGroupcallid：" +groupcallid);
        Log.e("PttFragment","PttFragment:公共呼叫"+"====== "+groupid);
        return avSession;
    }
    /**
     * The argument is used only in the log line. Only an active session is hung up and dropped; an
     * inactive one stays in the field.
     */
    public synchronized void endgroupcall(String s){
        Log.d(TAG, "endgroupcall，"
                +" avSession： " + avSession +", isActive："
                + (avSession==null?"":avSession.isActive())+ " ，" + " id：" +s);
        if (null != avSession && avSession.isActive()) {
            try {
                // A failure to switch off the speaker must not stop the hang-up, so it is caught
                // here.
                avSession.setSpeakerphoneOn(false);
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            NgnAVSession tmpavsession = avSession;
            tmpavsession.hangUpCall();
            avSession = null;
        }
    }
    public synchronized void exitgroup(String channel_id) {
        endgroupcall(channel_id);
        SetShareUSERObject(null);
        // Tells the server that this client is leaving the channel, with a fresh UUID as the
        // message id.
        CkHelper.getInstance().getwspro().sendMsg(PostJson.pttbase("channel_out", UUIDUtils.getUUID(),channel_id));
    }

    public NgnAVSession getgroupavSession(){
        if(null==avSession){
            return null;
        }
        return  avSession;
    }

    public boolean isgroupcallActive(){
        return    null!=this.getgroupavSession()&& this.getgroupavSession().isActive();
    }

    public  Boolean needreingroup(){
        // True when there is no session or the session is not connected, meaning the group has to
        // be joined again.
        if( null!=avSession&&!avSession.isConnected()||null==avSession){
            return true;
        }else{
            return  false;
        }
    }

    /**
     * Reacts only to invite events whose session id matches the current group session; others are
     * ignored.
     */
    private void handleSipEvent(Intent intent) {
        final String action = intent.getAction();
        if (NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(action)) {
            final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
            if (args == null) {
                return;
            }
            if (args.getSessionId() != avSession.getId()) {
                return;
            }
            switch (args.getEventType()) {
                case CONNECTED:
                    Log.d(TAG, "GROUPCONNECTED");
                    break;
                case EARLY_MEDIA:
                    Log.d(TAG, "EARLY_MEDIA");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the session's own mute first, so that only the microphone mute decides whether audio
     * is sent. The microphone is then muted when micropressed is true.
     */
    public void changevoiceststiu(boolean micropressed) {
        Log.d(TAG, "changevoiceststiu， avSession： " + avSession+" ， mute：" + micropressed);
        if (null != avSession) {
            if(avSession.isOnMute()){
                avSession.setOnMute(false);
            }
            avSession.setMicrophoneMute(micropressed);
        }

    }

}
