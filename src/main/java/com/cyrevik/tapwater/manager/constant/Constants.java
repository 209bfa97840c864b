/*
 * Shared constants for the whole app: server base addresses and API path prefixes, paging limits,
 * request codes, Intent extra keys (fn_ names) with their allowed values (fv_ names), storage
 * sub-directories, bundled audio asset paths and status codes. The storage directories are
 * relative paths joined from store_base_dir with File.separator, so on Android
 * store_meter_photo_dir becomes tapWater/meter/photo. MyLogger resolves store_log_dir both under
 * external storage and under the app's internal files directory. All of these are compile-time
 * constants, so Java copies their values into the classes that use them, and changing one requires
 * recompiling those classes.
 */
package com.cyrevik.tapwater.manager.constant;

import java.io.File;

/**
 * 封装系统的常量
 */
public class Constants {

    /**
     * Base address for the H5 web pages, kept separate from the API host below.
     */
    public static final String appH5HostName = "https://h5.meter-service.example";

    public static final String HUAWEI_APPID = "YOUR_HUAWEI_APP_ID";

    public static final String hostName = "https://meter-service.example";

    /**
     * Path prefix for the normal API; apiGzipName is the matching prefix for the gzip-compressed
     * variant.
     */
    public static final String apiName = "/prod-api";
    public static final String apiGzipName = "/prod-api-gzip";

    public static final String webPortNumber = "";

    public static final String apiPortNumber = "";

    /**
     * Secure WebSocket (wss) server endpoint.
     */
    public static final String ws_server_url = "wss://meter-service.example/wsc";

    /**
     * Paging sizes: 30 items per page, and listViewLimitSize sets a cap of 10000.
     */
    public static final int pageSize = 30;
    public static final int listViewLimitSize = 10000;

    /**
     * Request codes for activities started for a result; they differ from each other and from the
     * 1100001-range codes in ActivityRequestCodeConstants.
     */
    public static final int request_code_devicesearch = 101;
    public static final int request_code_search = 102;

    /**
     * Paired 0/1 flags: each _no is 0 and each _yes is 1, for the deleted, synced and audited
     * flags below.
     */
    public static final int del_no = 0;
    public static final int del_yes = 1;

    public static final int fv_sync_no = 0;
    public static final int fv_sync_yes = 1;

    public static final int fv_audit_status_no = 0;
    public static final int fv_audit_status_yes = 1;

    /**
     * 订阅抄表，预抄表字段
     */
    public static final String data_meters_json_name = "data_meters.json";

    /**
     * 本地默认的水务企业配置文件json、客户自行配置水务企业配置的文件json
     */
    public static final String default_water_manager_config_json_name = "default_enterprise_config.json";

    /**
     * Every fn_ constant in this class is an extra key string, and the fv_ constants are the
     * values stored under those keys.
     */
    public static final String fn_enterpriseBusinessType = "enterpriseBusinessType";

    public static final String fn_household_id = "householdId";
    public static final String fn_fee_item_id = "feeItemId";
    public static final String fn_meterprice_id = "meterPriceId";//水价方案
    public static final String fn_enterprise_id = "enterpriseId";
    public static final String fn_space_id = "spaceId";
    public static final String fn_meter_category = "meterCategory";
    public static final String fn_meterprice_activity_model = "model";

    /**
     * Keys for the search screen: whether to return to the list, which scan mode applies, the
     * meter id to bind a QR code to, and which action follows a search (one of the
     * fv_searchActivity_searchTarget_ strings).
     */
    public static final String fn_searchActivity_returnToList = "searchActivityReturnToList";
    public static final String fn_searchActivity_scanModel = "searchActivityScanModel";
    public static final String fn_searchActivity_meterId4BindQrcode = "searchActivityMeterId4BindQrcode";
    public static final String fn_searchActivity_searchMeter = "searchActivitySearchMeter";//出现一个的情况下，是否直接进去仪表
    /**
     * Scan mode values stored under fn_searchActivity_scanModel; 0 selects neither of the two
     * described modes.
     */
    public static final int fv_searchActivity_scanModel_none = 0;
    public static final int fv_searchActivity_scanModel_one = 1;//仪表搜索+输入框（仪表编码、表身ID、)+编号识别 ==》在 房屋查询也用
    public static final int fv_searchActivity_scanModel_two = 2;//只有 表身ID 输入框+条码识别 ==》在安装时用
    public static final String fn_searchActivity_searchTarget = "searchActivitySearchTarget";//搜索之后触发的动作

    /**
     * Charge-mode values stored under fn_household_chargemodel: 0 all, 1 pay, 2 no pay.
     */
    public static final int fv_household_chargemodel_all = 0;//抄表的总动作
    public static final int fv_household_chargemodel_pay = 1;//缴费的总动作
    public static final int fv_household_chargemodel_nopay = 2;//不缴费的总动作

    //保留参数1 ：一般用于 将 跳转前、跳转页面 >>后、跳转回来页面<<  的参数，都映射到这里来。
    public static final String fn_searchActivity_searchTargetParam = "searchActivitySearchTargetParam";//在 fv_searchActivity_searchTarget_toHousehold 用，即 住户ID

    //保留参数2
    public static final String fn_ws_loginToken = "loginToken";

    /**
     * 搜索到 编码/编号 的结果 > 查询、住户查询 跳转到 房屋V2
     */
    public static final String fv_searchActivity_searchTarget_toHousehold = "toHousehold";

    /**
     * 搜索到 编码/编号 的结果 > 房屋V2、新增住户、住户更换
     */
    public static final String fv_searchActivity_searchTarget_toMeter = "toMeter";

    /**
     * 搜索到 编码/编号 的结果 > 查询、住户查询 跳转到 置顶费用生成、费用下架（销户）
     */
    public static final String fv_searchActivity_searchTarget_toBill = "toBill";

    /**
     * 住户费用管理页面查找指定的period（今年、上一年、去年）
     */
    public static final String fn_household_cycle_bill_id = "householdCycleBillId";

    public static final String fn_household_chargemodel = "householdChargeModel";

    /**
     * Keys for the current meter-reading cycle's search name, display name and read date, plus the
     * meter type list and a daily monitoring date.
     */
    public static final String fn_now_meter_cycle_search_name = "nowMeterCycleSearchName";
    public static final String fn_now_meter_cycle_display_name = "nowMeterCycleDisplayName";
    public static final String fn_now_meter_cycle_read_date = "nowMeterCycleReadDate";
    public static final String fn_meter_type_list = "meterTypeList";
    public static final String fn_monitor_daily_date = "monitorDailyDate";

    /**
     * 新增业务类型时，从户表新增则返回户表
     */
    public static final String fn_allow_back = "allowBack";
    /**
     * The only value defined for fn_allow_back; since it is a String, compare it with equals
     * rather than ==.
     */
    public static final String fv_allow_back_no = "0";

    /**
     * 新增后默认状态  启用（1是，0否）
     **/
    public static final int default_yes = 1;
    public static final int default_no = 0;

    /**
     * 仪表费用明细 参数
     */
    public static final String fn_meter_id = "meterId";
    /**
     * Further keys for the meter bill detail screen: which screen opened it, and the cycle date
     * both as a value and as text.
     */
    public static final String fn_meter_type = "meterType";
    public static final String fn_from_meter_read = "fromMeterRead";
    public static final String fn_from_bill_detail = "fromBillDetail";
    public static final String fn_cycle_date = "cycleDate";
    public static final String fn_cycle_date_str = "cycleDateStr";

    public static final String fn_exclude_id = "excludeId";

    public static final String fn_selecttext = "selecttext";

    /**
     * 用户id
     */
    public static final String fn_user_id = "userId";
    /**
     * 用户名称
     */
    public static final String fn_user_name = "userName";
    /**
     * 电话号码
     */
    public static final String fn_phonenumber = "phonenumber";

    /**
     * Key for the count of messages still waiting to be handled.
     */
    public static final String fn_msg_wait_todosize = "msgWaitTodoSize";

    /**
     * 铭牌扫描结果
     */
    public static final String fn_barcode_scan_result = "barcodeScanResult";
    /**
     * 铭牌搜索标题
     */
    public static final String fn_barcode_search_title = "barcodeSearchTitle";

    /**
     * 修改密码时的模式
     */
    public static final String fn_password_update_model = "passwordUpdateModel";

    /**
     * 扫描到的二维码json串
     */
    public static final String fn_scanned_qrcode_json = "scannedQrcodeJson";

    /**
     * 强化类型水表查询结果,0代表不是强化类型,1代表强化类型
     */
    public static final String fn_protocol_type = "protocolType";
    /**
     * Key for the display mode of the current meter cycle.
     */
    public static final String fn_now_meter_cycle_showmodel = "nowMeterCycleShowModel";

    /**
     * 记录业务模块在抄表、水价查询、户表查询的选择情况
     * >> 抄表：初始化模式、初始模式
     */
    public static final String fn_show_model = "showModel";
    /**
     * Values stored under fn_show_model; fv_show_model_show has the same text as the key itself,
     * "showModel".
     */
    public static final String fv_show_model_init = "initModel";
    public static final String fv_show_model_show = "showModel";

    /**
     * base dir
     */
    public static final String store_base_dir = "tapWater";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录
     */
    public static final String store_log_dir = store_base_dir + File.separator + "log";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录--下载文件的存储路径
     */
    public static final String store_download_dir = store_base_dir + File.separator + "download";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录
     */
    public static final String store_meter_dir = store_base_dir + File.separator + "meter";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录--抄表时，拍的照片的存储路径
     */
    public static final String store_meter_photo_dir = store_meter_dir + File.separator + "photo";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录--报修时，拍的照片的存储路径
     */
    public static final String store_meter_photo_report_dir = store_meter_dir + File.separator + "photo_report";

    /**
     * 在 外部储存/Android/data/包名/ 下的子目录--保存单块仪表的的校对音频的存储路径
     */
    public static final String store_meter_prooofread_dir = store_meter_dir + File.separator + "proofread";


    /**
     * TTS文件夹
     */
    public static final String store_tts_dir = store_base_dir + File.separator + "tts";


    /**
     * 该位置没有数据时显示
     */
    public static final String noDataDisplay = "无数据";
    /**
     * Placeholder text shown in place of a missing household number.
     */
    public static final String noHouseholdNumber = "---";


    /**
     * 微信开放平台的APPID
     */
    public static final String WX_OPENSDK_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 资源目录 - 语音视频
     */
    public static final String video_cmd_light_opend = "video" + File.separatorChar + "cmd_light_opend.pcm";
    /**
     * The other PCM audio clips, all in the video asset folder and joined with File.separatorChar.
     */
    public static final String video_cmd_light_closed = "video" + File.separatorChar + "cmd_light_closed.pcm";
    public static final String video_cmd_save_yes = "video" + File.separatorChar + "cmd_save_yes.pcm";
    public static final String video_cmd_save_no = "video" + File.separatorChar + "cmd_save_no.pcm";
    public static final String video_cmd_error = "video" + File.separatorChar + "error.pcm";
    public static final String video_cmd_household_up = "video" + File.separatorChar + "cmd_household_up.pcm";
    public static final String video_cmd_household_next = "video" + File.separatorChar + "cmd_household_next.pcm";

    /**
     * 同步状态
     */
    public static final int sync_init = 0;
    /**
     * Sync states after sync_init (0): 1 saved locally, 2 committed successfully.
     */
    public static final int sync_local_save = 1;
    public static final int sync_commit_success = 2;


    /**
     * 加载框的delay显示时长
     */
    public static final int show_loading_size = 300;

    /**
     * app的log tag
     */
    public static final String TAG = "tw_";

    /**
     * 实名认证状态
     */
    public static final int WX_CERTIFY_STATUS_CERTIFIED = 9;

    /**
     * 是否允许 弹开发者信息
     */
    public static final boolean isDebug = false;

}
