/*
 * Connects the game's channel calls to the GP SDK reached through GPApiFactory. init builds five
 * SDK observers once, starts the SDK and marks the object initialized. After that, logout and the
 * back-key exit path go through the SDK. Login, role upload and purchase pass those stored
 * observers to the SDK, and the observers show toasts and forward results to ChannelUtils. pay
 * stores the order id in a field that the pay observer later writes into its JSON reply, so each
 * reply names the most recent order. Lifecycle, sharing and other hooks are empty here, so a
 * subclass overrides only what its SDK needs.
 */
package com.lorranor.luan2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.lorranor.sdk.ChannelAndroid;
import com.lorranor.sdk.ChannelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelBase {

    /**
     * Holds the dialog from the latest showLoading call; it is null before the first call and
     * after hideLoading.
     */
    private ProgressDialog progressDialog;

    /**
     * Set once init has run: it blocks a second SDK init and decides whether logout and the back
     * key go through the SDK.
     */
    private boolean hasinit = false;
    private boolean debugMode = false;
    /**
     * The observers are created in init and stay null until then; the login, role upload and pay
     * calls pass them to the SDK unchecked, so init must run first.
     */
    private  IGPSDKInitObsv initCallBack;
    private  IGPUserObsv loginCallBack;
    private  IGPUploadPlayerInfoObsv roleInitCallBack;
    private IGPExitObsv quitCallBack;
    private  IGPPayObsv payCallBack;

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Order id of the most recent pay call, which payCallBack reads when it builds its reply; it
     * starts as "0".
     */
    private String orderid = "0";
    private String serverId = "0";

    public ChannelBase(){
        // Registers the CHANNEL_ANDROID_XX platform with ChannelAndroid on each construction,
        // before any other method can run.
        ChannelAndroid.setPlatform(ChannelAndroid.CHANNEL_ANDROID_XX);
    }

    public  void init(final String param){
        // param is not read; a second call does nothing because hasinit is already true.
        if(!hasinit){

            this.initCallBack = new IGPSDKInitObsv(){

                @Override
                public void onInitFinish(GPSDKInitResult initResult) {
                    // Only codes 0 to 3 show a toast, any other code is ignored, and no branch
                    // reports the init result to ChannelUtils.
                    switch(initResult.mInitErrCode)
                    {
                        case 0:
                            Toast.makeText(AppActivity.getActivity(),"初始化成功",Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(AppActivity.getActivity(),"初始化网络错误",Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(AppActivity.getActivity(),"初始化配置错误",Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(AppActivity.getActivity(),"游戏需要更新",Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            //do nothing
                    }
                }

            };
            //设置登录状态监听回调


            this.loginCallBack = new IGPUserObsv(){
                @Override
                public void onFinish(GPUserResult result){
                    // Only codes 0 and 1 are handled; on any other code the game gets no toast and
                    // no login reply.
                    switch(result.mErrCode) {
                        case 0: {
                            //登录成功，调用getLoginUin，getLoginToken，getAccountName来获取用户信息
                            Toast.makeText(AppActivity.getActivity(),"登录成功",Toast.LENGTH_SHORT).show();
                            String uin = GPApiFactory.getGPApi().getLoginUin();
                            String token = GPApiFactory.getGPApi().getLoginToken();
                            // Forwards the account name, uin and token, with an empty string as
                            // the fourth value.
                            ChannelUtils.onLoginRespone(GPApiFactory.getGPApi().getAccountName(), uin, token, "");
                        }
                        break;
                        case 1:
                            //登录取消
                            Toast.makeText(AppActivity.getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
            //设置角色数据上报监听回调
            this.roleInitCallBack = new IGPUploadPlayerInfoObsv()
            {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult)
                {
                    // Any non-zero result code counts as a failed upload.
                    if (gpUploadPlayerInfoResult.mResultCode == 0){
                        Toast.makeText(AppActivity.getActivity(),"上报数据成功",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(AppActivity.getActivity(),"上报数据失败",Toast.LENGTH_SHORT).show();
                    }
                }
            };

            //退出游戏
            this.quitCallBack = new IGPExitObsv()
            {
                public void onExitFinish(GPExitResult exitResult)
                {
                    // Codes other than 1, 6 and 7 leave the game running and show no toast.
                    switch(exitResult.mResultCode)
                    {
                        case 1:
                        {
                            //退出游戏
                            AppActivity.getActivity().finish(); // 退出游戏
                            // finish ends only the activity; killing the process makes an exit
                            // confirmed in the SDK dialog close the whole app.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        break;
                        case 6:
                        {
                            //调用退出弹框失败
                            Toast.makeText(AppActivity.getActivity(),"调用退出弹框失败",Toast.LENGTH_SHORT).show();
                        }
                        break;
                        case 7:
                        {
                            //取消退出
                            Toast.makeText(AppActivity.getActivity(),"取消退出",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            };



            //设置进入游戏支付状态回调
            this.payCallBack = new IGPPayObsv(){
                @Override
                public void onPayFinish(GPPayResult payResult){
                    // A null result is reported as a failure with result -1 and shows no toast.
                    if(payResult == null)
                    {
                        int result = -1;
                        ChannelUtils.onPayRespone(String.format("{\"result\":\"%d\",\"orderId\":\"%s\"}", result, orderid));
                    }else{
                        // result stays -1 unless the code is 0, 6 or 7, which set it to 1; for
                        // code 6 with orderid "A100" the reply is {"result":"1","orderId":"A100"}.
                        int result = -1;
                        switch (payResult.mErrCode)
                        {
                            case 0:
                            {
                                // 成功
                                result = 1;
                                Toast.makeText(AppActivity.getActivity(),"购买成功",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 1:
                            {
                                // 用户被限制
                                Toast.makeText(AppActivity.getActivity(),"用户被限制",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 2:
                            {
                                // 余额不足
                                Toast.makeText(AppActivity.getActivity(),"余额不足",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 3:
                            {
                                // 该订单已经完成
                                Toast.makeText(AppActivity.getActivity(),"该订单已经完成",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 4:
                            {
                                // 取消购买
                                Toast.makeText(AppActivity.getActivity(),"取消购买",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 5:
                            {
                                // 服务器错误
                                Toast.makeText(AppActivity.getActivity(),"服务器错误",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 6:
                            {
                                // 后台正在轮循购买
                                result = 1;
                                Toast.makeText(AppActivity.getActivity(),"后台正在轮循购买",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 7:
                            {
                                // 后台购买成功
                                result = 1;
                                Toast.makeText(AppActivity.getActivity(),"后台购买成功",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 8:
                            {
                                // 后台购买超时
                                Toast.makeText(AppActivity.getActivity(),"后台购买超时",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 9:
                            {
                                // 登录态失效
                                Toast.makeText(AppActivity.getActivity(),"登录态失效",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 1000:
                            {
                                // 其他错误
                                Toast.makeText(AppActivity.getActivity(),"其他错误",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            // The default label comes before -1 and -2, but label order does not
                            // matter in a Java switch, so those codes still reach their own cases.
                            default:
                            {
                                // 未知错误
                                Toast.makeText(AppActivity.getActivity(),"未知错误",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case -1:
                            {
                                //无登陆
                                Toast.makeText(AppActivity.getActivity(),"无登陆",Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case -2:
                            {
                                //参数错误
                                Toast.makeText(AppActivity.getActivity(),"参数错误",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        // Sent once for each non-null result, after the toast; %d is written
                        // inside quotes, so the game receives result as a string.
                        ChannelUtils.onPayRespone(String.format("{\"result\":\"%d\",\"orderId\":\"%s\"}", result, orderid));
                    }
                }

            };

            // ChannelUtils is told init is done right after this call, without waiting for or
            // checking the code delivered to initCallBack.
            GPApiFactory.getGPApi().initSdk(AppActivity.getActivity(),APP_ID,APP_KEY,this.initCallBack);

            ChannelUtils.onInitedRespone();
            // Set only after the SDK call, so if initSdk throws, hasinit stays false and init can
            // run again.
            hasinit = true;
        }
    }


    public  void logout(){
        // The logout reply reaches ChannelUtils even before init, when the SDK is not called at
        // all.
        if(hasinit){
            GPApiFactory.getGPApi().logout();
        }
        ChannelUtils.onLogoutRespone();
    }
    public  void showLoginView(final String param){
        // param is unused; the outcome arrives through loginCallBack, which is null if init has
        // not run.
        GPApiFactory.getGPApi().login(AppActivity.getActivity(),this.loginCallBack);
    }

    /**
     * Does nothing here; role data reaches the SDK only through enterGame.
     */
    public  void roleInitFinish(String roleid, String serverid,String rolelevel,String rolename, String ext){
    }

    public  void extenInter(String type,final String ext){

    }
    /**
     * remark and ext are not read.
     */
    public  void enterGame(String roleid, String serverid,String rolelevel,String rolename, String remark,String ext){
        //上报角色登录信息
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = rolelevel;
        gpsdkPlayerInfo.mPlayerId = roleid;
        gpsdkPlayerInfo.mPlayerNickName = rolename;
        gpsdkPlayerInfo.mServerId = serverid;
        // The server id doubles as the server name because no name is passed in.
        gpsdkPlayerInfo.mServerName = serverid;
        // The outcome only shows a toast from roleInitCallBack; nothing is sent back to
        // ChannelUtils.
        GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, this.roleInitCallBack);
    }
    public  void shareFeed(String link, String prictureURL, String name, String caption,String description,String ext){
    }
    public  void moreRecharge(String roleid, String serverid,String rolelevel,String rolename, String remark,String ext){
    }
    /**
     * chargeNum must parse as a number and ext must carry an integer iapid, or a runtime exception
     * ends the call before buy; orderid is overwritten first, so even a failed call changes the
     * order a pending pay reply will name.
     */
    public  void pay(String chargeNum, String orderId, String productId,String roleId ,String serverId, String ext){
        orderid = orderId;
        // Parsed as a double and then narrowed to float, so "6" becomes 6.0f.
        float price = (float)Double.parseDouble(chargeNum);

        JSONObject extjson;
        String productName;
        String iapid = "";
        String body;
        try {
            // These getString calls only check that the keys exist. If ext is not JSON or lacks
            // any of the four keys, iapid stays empty and the parseInt below throws.
            extjson = new JSONObject(ext);

            extjson.getString("roleName");
            extjson.getString("roleLevel");
            extjson.getString("diamond");
            iapid = extjson.getString("iapid");
        } catch (JSONException e) {
            // The exception is only logged and execution continues.
            e.printStackTrace();
        }

        // Name and description both come from ChannelAndroid for the same product number; ext with
        // "iapid":"3" looks up product 3 twice.
        productName = ChannelAndroid.getProductName(Integer.parseInt(iapid));
        body = ChannelAndroid.getProductDesc(Integer.parseInt(iapid));

        // serverId here is the parameter, which hides the field of the same name; server "12" and
        // role "345" give "12_345", sent as mReserved.
        String transNo = serverId+"_"+roleId;

        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = productName;//充值道具名称
        payParam.mPaymentDes = body;//充值说明
        payParam.mItemPrice = price;//金额
        // Sale price and original price are both the charged amount.
        payParam.mItemOrigPrice = price;//原价
        payParam.mItemCount = 1;//物品数量
        payParam.mCurrentActivity = AppActivity.getActivity();
        // The game's order id goes out as the serial number, the same value payCallBack echoes
        // back.
        payParam.mSerialNumber = orderid;//游戏方订单号
        payParam.mItemId = iapid;
        payParam.mReserved = transNo;

        // The result is delivered to payCallBack, which is null if init has not run.
        GPApiFactory.getGPApi().buy(payParam,this.payCallBack);
    }
    public  void userCenter(){
    }
    //完成新手引导
    public  void finishNewGuid(String ext){
        // Only logs to standard output; nothing is sent to the SDK or ChannelUtils.
        System.out.println("finishNewGuid");
    }
    //activity生命周期
    public  void activityCreate(Bundle savedInstanceState){

    }
    /**
     * Empty hook in this base class; a subclass overrides it when its SDK must react to this
     * activity event.
     */
    public  void activityPause(){

    }
    public  void activityStop(){

    }
    public  void activityResume(){

    }
    public  void onNewIntent(Intent intent){

    }
    public  void activityOnReStart(){

    }
    public  void activityOnStart(){

    }

	/**
	 * Activity results and saved state are ignored in this base class.
	 */
	public  void activityResult(int requestCode, int resultCode, Intent data){}
	public void saveInstanceState(Bundle outState) {}

    /**
     * 主activity destory 回调
     */
    public  void activityDestory() {

    }

    /**
     * 退出平台
     */
    public void platformExit(){

    }

    /**
     * 检查平台是不是有独立的activity,有要就实现
     */
    public boolean activityExist(){
        // This base class reports that the platform has no separate activity.
        return false;
    }

    /**
     * 返回activity 按键回调
     */
    public void keybackActivity() {
        // After init, the SDK's exit dialog decides the outcome through quitCallBack; before init,
        // the game's own tips are shown through ChannelUtils.actionActivity.
        if(hasinit){
            GPApiFactory.getGPApi().exit(quitCallBack);
        }else{
            ChannelUtils.actionActivity.showTips();
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    }

    /**
     * 检查网络连接
     */
    public boolean checkNetwork(){
        // Returns false unconditionally; no connection is checked here.
        return false;
    }

    /**
     * Static and empty, so a subclass cannot override it, and calls through this class do nothing.
     */
    public static void addObbSearchPath(){

    }

    public static void enterUncompObb(){

    }

    /**
     * 默认展示 "正在加载..." 的加载提示
     */
    protected void showLoading()
    {
        // Each call creates a new dialog and overwrites the field, so hideLoading can cancel only
        // the latest one; setCancelable(false) stops the back key from dismissing it.
        progressDialog = new ProgressDialog(ChannelUtils.getActivity());
        progressDialog.setMessage("正在加载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showLoading(String tips){
        // Same as showLoading() but with text supplied by the caller.
        progressDialog = new ProgressDialog(ChannelUtils.getActivity());
        progressDialog.setMessage(tips);

        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    protected void hideLoading()
    {
        // Calling this with no dialog shown, or calling it twice, does nothing.
        if (progressDialog == null)
        {
            return;
        }
        progressDialog.cancel();
        // Cleared so that the next hideLoading returns early.
        progressDialog = null;
    }
}
