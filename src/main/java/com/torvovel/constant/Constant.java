/*
 * Holds the server endpoint addresses used by the rest of the program, plus fixed external web
 * addresses and an app key. Every server address is built by string concatenation from URL_PATH,
 * usually through URL_IP_PATH, and all fields are evaluated in declaration order when the class is
 * first initialized. The fields are static but not final, so reassigning one later leaves every
 * address already built from it unchanged. Addresses ending in = or ? expect the caller to append
 * a value or a whole query string verbatim.
 */
package com.torvovel.constant;

public class Constant {
	/**
	 * Read once at class initialization; the vplatform.url property must be set before any code
	 * first touches Constant, or the default base is used for every derived address.
	 */
	public static String URL_PATH = System.getProperty("vplatform.url", "http://203.0.113.10:8081");
	/**
	 * Declared after URL_PATH so it sees the resolved base; with base B this is B +
	 * "/vplatform/mobileApp/", and each endpoint below appends its method name, so URL_LOGIN
	 * becomes B + "/vplatform/mobileApp/login?".
	 */
	public static String URL_IP_PATH = URL_PATH + "/vplatform/mobileApp/";
	/**
	 * Built on URL_PATH rather than URL_IP_PATH, so it points outside the mobile app path.
	 */
	public static String URL_INTRODUCE = URL_PATH + "/StartPage/StartPage.jpg";
	/**
	 * Paging is fixed in the string: each request asks for page 1 with 20 entries, and nothing is
	 * left open for the caller to append.
	 */
	public static String URL_GETPEOPLE = URL_IP_PATH+"getPoliceStation?pn=1&pageSize=20";
	/**
	 * Ends in = so the caller appends the coordinate value directly; no encoding is applied here.
	 */
	public static String URL_GETPOLICE = URL_IP_PATH+"getPoliceStationAndRoomBycoord?coord=";
	public static String URL_GETPOLICEING = URL_IP_PATH+"getPoliceRoomByPsid?psid=";
	/**
	 * Paging is fixed at page 1 of 20; only the name value goes after the trailing name=.
	 */
	public static String URL_GETPOLICE_FROM_SEARCH = URL_IP_PATH+"getPoliceStationByName?pn=1&pageSize=20&name=";
	public static String URL_GETPOLICEMAN = URL_IP_PATH+"getPolicman?pn=1&pageSize=20&prid=";
	public static String URL_GETNEARPOLICE = URL_IP_PATH + "getPoliceStationByDistance?coord=";
	/**
	 * Holds exactly the same string as URL_GETLAW below.
	 */
	public static String URL_GETRESERVATION = URL_IP_PATH + "getDicList?dicId=";
	/**
	 * Ends in ? so the caller supplies the whole query string, with parameters joined by &.
	 */
	public static String URL_GETRESERVATIONDETAILS = URL_IP_PATH + "getServiceGuard?";
	public static String URL_GETPROBLEM = URL_IP_PATH + "getQaList?dicId=";
	public static String URL_GETLAW = URL_IP_PATH + "getDicList?dicId=";
	/**
	 * dicId is fixed to P02 here; the caller appends only the dicsubId value.
	 */
	public static String URL_GETLAWDETAILS = URL_IP_PATH + "getLawsList?dicId=P02&dicsubId=";
	
	public static String URL_LOGIN = URL_IP_PATH + "login?";
	public static String URL_GETCODE_REGISTER = URL_IP_PATH + "getVerificationCode?tel=";
	public static String URL_REGISTER = URL_IP_PATH + "register?";
	public static String URL_RETRIEVEPWD = URL_IP_PATH + "resetPassWord?userid=";
	public static String URL_FINISHORDER = URL_IP_PATH + "saveAppointment?appointmentDetail=";
	public static String URL_GETNUM = URL_IP_PATH + "getMyOrder?dicid=";
	public static String URL_CHANGEPWD = URL_IP_PATH + "updateUserPassWord?";
	public static String URL_PUTOPINION = URL_IP_PATH + "saveSuggestion?suggestion=";
	public static String URL_GETPUBLICITY = URL_IP_PATH + "getScoreList?userid=";
	public static String URL_GETPUBLICITY_BY_PSID = URL_IP_PATH + "getScoreListBypsId?psid=";
	public static String URL_GETPUBLICITY_COMMENT = URL_IP_PATH + "getScoreByPolicemanid?policemanid=";
	public static String URL_ISPRAISE = URL_IP_PATH + "checkLikeCount?";
	public static String URL_ISPRAISETRUE = URL_IP_PATH + "addLikeCount?";
	public static String URL_ISPRAISEFALSE = URL_IP_PATH + "cancelLikeCount?";
	public static String URL_PUTRATINGBAR = URL_IP_PATH + "savePolicemanScore?score=";
	/**
	 * Fixed to page 1 with 10 entries, half the page size used by the station and officer lists
	 * above.
	 */
	public static String URL_GETNOTICE = URL_IP_PATH + "getNoticeTitleList?pn=1&pageSize=10";
	public static String URL_GETNOTICEDDTAILS = URL_IP_PATH + "getNoticeDetail?id=";
	public static String URL_GETUSERINFO = URL_IP_PATH + "getUserInfoByUserId?userId=";
	public static String URL_GETMYRESERVATION = URL_IP_PATH + "getMyAppointmentListByStatus?";
	public static String URL_GETMYRESERVATIONDETAILS = URL_IP_PATH + "getAppointmentById?id=";
	
	public static String URL_GETWECHAT = URL_IP_PATH + "getWn";
	public static String URL_GETWECHAT_TREE = URL_IP_PATH + "getWnList";
	public static String URL_GETRESERVATIONMANAGE = URL_IP_PATH + "getAppointmentListByUseridAndStatus?";
	public static String URL_GETRESERVATIONMANAGENEXT = URL_IP_PATH + "getAppointmentListByDicid?";
	/**
	 * Holds exactly the same string as URL_GETMYRESERVATIONDETAILS.
	 */
	public static String URL_GETRESERVATIONMANAGEDETAILS = URL_IP_PATH + "getAppointmentById?id=";
	public static String URL_PUTMANAGERESULT = URL_IP_PATH + "updateAppointment?";
	
	public static String APP_WECHAT_KEY = "YOUR_WECHAT_APP_ID";
	
	/**
	 * The ten URL_WEB_n addresses are absolute and do not use URL_PATH, so the vplatform.url
	 * property has no effect on them.
	 */
	public static String URL_WEB_0 = "http://www.jinan.gov.cn";
	public static String URL_WEB_1 = "http://www.sdga.gov.cn";
	public static String URL_WEB_2 = "http://www.sdmsjw.gov.cn";
	public static String URL_WEB_3 = "http://www.jnjj.com";
	public static String URL_WEB_4 = "http://123.233.240.70:9080/wscgs/home.jsp";
	public static String URL_WEB_5 = "http://sd.119.gov.cn/xiaofang/";
	public static String URL_WEB_6 = "http://jinan.cyberpolice.cn/zhineng.asp";
	public static String URL_WEB_7 = "http://www.jnxf.gov.cn";
	public static String URL_WEB_8 = "http://0531.weizhangwang.com/";
	public static String URL_WEB_9 = "http://www.sdcrj.com/wwwroot/sdsgatcrjzwfww/services/icmApplyPsd.jsp";
	public static String URL_GETGUIDENEXT = URL_IP_PATH + "getDicList?dicId=G0";
	public static String URL_GETGUIDEDETAILS = URL_IP_PATH + "getGuide?";
	
	public static String URL_GETBLACKLIST = URL_IP_PATH + "getBlackList?userid=";
	public static String URL_DELETEBLACLIST = URL_IP_PATH + "deleteBlackListByUserid?userid=";
	public static String URL_GETPPLICEING = URL_IP_PATH + "getPoliceStationForRegesit";
	/**
	 * dicId is fully fixed to A01, so this request takes no caller input.
	 */
	public static String URL_GETDICLIST = URL_IP_PATH + "getDicList?dicId=A01";
	public static String URL_GETPOLICESTATIONSLISTBYAREAID = URL_IP_PATH + "getPoliceStationForRegesitByAreaId?areaId=";
	public static String URL_FORGETCHANGEPWD = URL_IP_PATH + "newPassWord?";
	public static String URL_GETNOTICETIME = URL_IP_PATH + "getServerTime"; 
	
	/**
	 * Ends in openAppTime= for the caller to append a time value as is.
	 */
	public static String URL_GETNEWNOTICE = URL_IP_PATH + "getNewNoticeList?openAppTime=";
	public static String URL_CHANGEADDRESS = URL_IP_PATH + "updateUserInfo?";
	public static String URL_GUIDESEARCH = URL_IP_PATH + "getGuideListByTitle?title=";
	public static String URL_GUIDENEXTSEARCH = URL_IP_PATH + "getGuideListByContent?";	
	
	/**
	 * Also built on URL_PATH directly, so it sits beside /vplatform rather than under the mobile
	 * app path.
	 */
	public static String URL_UPDATEAPP = URL_PATH + "/app/";
	public static String URL_GETVERSIONINFO = URL_IP_PATH+"getNewVersion";
	/**
	 * Appends the log text after log=; as with the other = endings, any encoding the value needs
	 * is up to the caller.
	 */
	public static String URL_POSTEXPETION = URL_IP_PATH+"saveErrorLog?log=";
	public static String URL_POSTBOXOPINION = URL_IP_PATH+"saveIdeasBox?ideasBox=";
	public static String URL_GETOPINION = URL_IP_PATH+"getIdeasBoxListByUserid?userid=";
	public static String URL_GETOPINIONDATAILS = URL_IP_PATH+"getIdeasBoxDetailById?id=";
	public static String URL_REPLYOPINION = URL_IP_PATH+"saveReplyInfo?";
	public static String URL_GETGOVERNMENTINFO = URL_IP_PATH+"getDicList?dicId=S01";
	public static String URL_GETGOVERNMENTDETAILS = URL_IP_PATH+"getSecurityOrganizationList?id=";
	public static String URL_CHANGEOPINIONSTATUS = URL_IP_PATH + "saveReadStatus?id=";
	public static String URL_GETOPINIONCOUNT = URL_IP_PATH + "getReplyStatusByUserid?userid=";
	public static String URL_GETSAFETY = URL_IP_PATH + "getSafetyPrecautionsList";
	public static String URL_GETSAFETYDETAILS = URL_IP_PATH + "getSafetyPrecautionsInfoById?id=";
	public static String URL_GETNEWNOTICEID = URL_IP_PATH + "getNewSafetyPrecautionsId";
	
	public static String URL_GETMIEN = URL_IP_PATH + "getPoliceStyleList";
	public static String URL_GETMIENDETAILS = URL_IP_PATH + "getPoliceStyleInfoById?id=";
	public static String URL_GETGOVERNMENTLIST = URL_IP_PATH + "getGovernmentList";
	public static String URL_ADDDOWNLONDCOUNT = URL_IP_PATH + "addDownLondCount";
}
