/*
 * Declares the HTTP endpoints as Retrofit methods. ApiClient turns this interface into the shared
 * service, and each method returns a Call that sends nothing until it is executed or enqueued.
 * Relative paths resolve against ApiClient.BASE_URL, with {locale} filled in as the first segment,
 * while some paths fix that segment to zh-HK. Methods with a Domain-Name header are redirected by
 * RetrofitUrlManager to the domain registered under that name, and methods with an @Url argument
 * take their address from the caller. Gson parses replies into the declared class, except
 * downloadCard's raw body.
 */
package com.cyrotor.centalineclub.network;

import com.alibaba.fastjson.JSONObject;
import com.cyrotor.centalineclub.model.AddMemberInfoForm;
import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.AboutUsResponse;
import com.cyrotor.centalineclub.network.response.AccessCountResponse;
import com.cyrotor.centalineclub.network.response.ApprovedEmailResponse;
import com.cyrotor.centalineclub.network.response.AreaCodeResponse;
import com.cyrotor.centalineclub.network.response.ArticleListResponse;
import com.cyrotor.centalineclub.network.response.ArticleListWithLogoResponse;
import com.cyrotor.centalineclub.network.response.ArticleListWithNodeResponse;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.BecomeMemberResponse;
import com.cyrotor.centalineclub.network.response.ClubAddressResponse;
import com.cyrotor.centalineclub.network.response.CommonResultResponse;
import com.cyrotor.centalineclub.network.response.ContactUsResponse;
import com.cyrotor.centalineclub.network.response.EventIdResponse;
import com.cyrotor.centalineclub.network.response.GetMemberInfoResponse;
import com.cyrotor.centalineclub.network.response.GetUpdatePersonalInfoResponse;
import com.cyrotor.centalineclub.network.response.LoginResponse;
import com.cyrotor.centalineclub.network.response.MessageResponse;
import com.cyrotor.centalineclub.network.response.NewsletterDetailsResponse;
import com.cyrotor.centalineclub.network.response.NewsletterResponse;
import com.cyrotor.centalineclub.network.response.OnlineRegistrationGetResponse;
import com.cyrotor.centalineclub.network.response.PhoneVerificationResponse;
import com.cyrotor.centalineclub.network.response.PromoteMemberOptionResponse;
import com.cyrotor.centalineclub.network.response.RegisterResponse;
import com.cyrotor.centalineclub.network.response.ResultResponse;
import com.cyrotor.centalineclub.network.response.TermConditionResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.network.response.VersionCheckResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    String URL_APPVERSIONCHECK_QA = "https://mobile-feed.example/MobileTest/JsonFeed/GetVersionCheckResult?application=CentaClub";
    String URL_APPVERSIONCHECK_PRO = "https://mobile-feed.example/Mobile/JsonFeed/GetVersionCheckResult?application=CentaClub";

    @GET("{locale}/DataFeed/ForgotPassword.aspx")
    Call<BaseResponse> forgotPassword(@Path("locale") String locale, @Query("identifierno4n") String identifierno4n, @Query("cnname") String cnname, @Query("enname") String enname, @Query("mobile") String mobile, @Query("t") String t, @Query("h") String h);

    /**
     * Sends the whole registration form as query parameters of a GET, in parameter order.
     * applicant and staffrelated are primitive ints and are always present, while any String left
     * null is dropped. getOnlineRegistration reads the same page with a caller-chosen locale,
     * whereas this method fixes zh-HK.
     */
    @GET("zh-HK/DataFeed/MemberRegistration.aspx")
    Call<RegisterResponse> memberRegistrationPost(@Query("method") String method, @Query("salutation") String salutation, @Query("surnametc") String surnametc, @Query("firstnametc") String firstnametc, @Query("surnameen") String surnameen, @Query("firstnameen") String firstnameen, @Query("idno") String idno, @Query("idissuecountry") String idissuecountry, @Query("mobilecountry") String mobilecountry, @Query("mobileno") String mobileno, @Query("email") String email, @Query("applicant") int applicant, @Query("staffrelated") int staffrelated, @Query("staff") String staff, @Query("addressflat") String addressflat, @Query("addressfloor") String addressfloor, @Query("addressblock") String addressblock, @Query("addressphase") String addressphase, @Query("addressbuildingestate") String addressbuildingestate, @Query("addressstreet") String addressstreet, @Query("addressdistrict") String addressdistrict, @Query("addressstate") String addressstate, @Query("membertype") String membertype, @Query("propertyaddress") String propertyaddress, @Query("propertyowner") String propertyowner, @Query("propertycompany") String propertycompany, @Query("transactiontype") String transactiontype, @Query("propertytype") String propertytype, @Query("transactionyear") String transactionyear, @Query("transactioncurrency") String transactioncurrency, @Query("transactionconsideration") String transactionconsideration, @Query("agree2") String agree2, @Query("nominatorstaffno") String nominatorstaffno, @Query("agentlicencenumber") String agentlicencenumber, @Query("nominatorsurnametc") String nominatorsurnametc, @Query("nominatorfirstnametc") String nominatorfirstnametc, @Query("nominatorsurnameen") String nominatorsurnameen, @Query("nominatorfirstnameen") String nominatorfirstnameen, @Query("nominatorsalutation") String nominatorsalutation, @Query("nominatormobilecountry") String nominatormobilecountry, @Query("nominatormobileno") String nominatormobileno, @Query("propertymarket") String propertymarket);

    @GET("zh-HK/DataFeed/DownloadCard.aspx")
    Call<ResponseBody> downloadCard(@Query("memberno") String memberno, @Query("membername") String membername, @Query("bydownload") int bydownload, @Query("t") String t, @Query("h") String h);

    @POST()
    Call<ContactUsResponse> getGeneralResponse(@Url String url, @Body BaseRequest request);

    /**
     * Shares AddMemberInfo.aspx with uploadMemberInfo. The two differ in the method value passed
     * and in their parameter names, which are lowercase here and camelCase there. This one also
     * parses the reply into AddMemberInfoForm instead of BaseResponse.
     */
    @GET("{locale}/DataFeed/AddMemberInfo.aspx")
    Call<AddMemberInfoForm> getMemberInfo(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t, @Query("method") String method);

    /**
     * API getUserToken
     *
     * @param body request body
     */
    @Headers("Domain-Name: userToken")
    @POST("GetUserToken")
    Call<ResultResponse> getUserToken(@Body JSONObject body);

    /**
     * API getLookStates
     *
     * @param pushId pushId
     * @param token  token
     */
    @GET("getLookStates")
    @Headers("Domain-Name: lookStates")
    Call<ResultResponse> getLookStates(@Query("pushId") long pushId, @Query("token") String token);

    /**
     * rights and isNew are ints, so they are always sent. loginplatform and currentmemberno, which
     * recur on most locale pages below, are dropped when null, so a null member number leaves that
     * parameter off the URL.
     */
    @GET("{locale}/DataFeed/Default.aspx")
    Call<ArticleListWithLogoResponse> defaultPage(@Path("locale") String locale, @Query("rights") int rights, @Query("isNew") int isNew, @Query("loginplatform")String loginplatform, @Query("currentmemberno")String currentmemberno);

    /**
     * Takes no arguments: a plain GET on the fixed zh-HK page, parsed into AccessCountResponse.
     */
    @GET("zh-HK/DataFeed/CheckOnline.aspx")
    Call<AccessCountResponse> getAccessCount();

    /**
     * The article id is a primitive int and is always sent. The reply is parsed straight into
     * ArticleWithNode rather than into a wrapper response class.
     */
    @GET("{locale}/DataFeed/EventDetail.aspx")
    Call<ArticleWithNode> getEventDetails(@Path("locale") String locale, @Query("article") int article, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    /**
     * get user by username
     *
     * @param username username
     */
    @GET("users/{username}")
    Call<ContactUsResponse> getUser(@Path("username") String username);

    /**
     * getPrivileges and getFaq take the same three arguments and both parse into
     * ArticleListResponse, so changing that class changes the parsing of both calls.
     */
    @GET("{locale}/DataFeed/Privileges.aspx")
    Call<ArticleListResponse> getPrivileges(@Path("locale") String locale, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    /**
     * Reads the same MemberRegistration.aspx as memberRegistrationPost, but with a caller-chosen
     * locale and only a method query, parsed as OnlineRegistrationGetResponse.
     */
    @GET("{locale}/DataFeed/MemberRegistration.aspx")
    Call<OnlineRegistrationGetResponse> getOnlineRegistration(@Path("locale") String locale, @Query("method") String method);

    @GET("{locale}/DataFeed/BecomeMember.aspx")
    Call<BecomeMemberResponse> getBecomeMemberInfo(@Path("locale") String locale, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    /**
     * page is a primitive int and is always sent, alongside the usual login platform and member
     * number pair.
     */
    @GET("{locale}/DataFeed/EventList.aspx")
    Call<ArticleListWithNodeResponse> getEventList(@Path("locale") String locale, @Query("page") int page, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    /**
     * The doubled slash after {locale} and the lowercase datafeed are part of the relative path,
     * so editing either changes the request path. getAllNewsletter and getNewsletterDetails carry
     * a doubled slash as well.
     */
    @GET("{locale}//datafeed/MemberTerms.aspx")
    Call<TermConditionResponse> getTermAndConditions(@Path("locale") String locale);

    @GET("{locale}/DataFeed/ClubAddress.aspx")
    Call<ClubAddressResponse> getClubAddress(@Path("locale") String locale, @Query("loginplatform")String loginplatform, @Query("currentmemberno")String currentmemberno);

    @GET("{locale}/DataFeed/AboutUs.aspx")
    Call<AboutUsResponse> getAboutUsInfo(@Path("locale") String locale, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    /**
     * Parses into ContactUsResponse, the same class that getGeneralResponse and getUser use, so
     * that class must fit all three replies.
     */
    @GET("{locale}/DataFeed/ContactUs.aspx")
    Call<ContactUsResponse> getContactUsInfo(@Path("locale") String locale, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    @GET("{locale}/DataFeed/FAQ.aspx")
    Call<ArticleListResponse> getFaq(@Path("locale") String locale, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);


    @GET("{locale}/DataFeed/ForgotMemberNo.aspx")
    Call<BaseResponse> forgotMemberNo(@Path("locale") String locale, @Query("identifierno4n") String identifierno4n, @Query("cnname") String cnname, @Query("enname") String enname, @Query("mobile") String mobile, @Query("t") String t, @Query("h") String h);

    /**
     * All four values are Strings, so a null code omits the verificationcode parameter instead of
     * sending an empty one.
     */
    @GET("{locale}/DataFeed/VerificationCode.aspx")
    Call<PhoneVerificationResponse> verificationCode(@Path("locale") String locale, @Query("areacode") String areacode, @Query("phone") String phone, @Query("verificationcode") String verificationcode);

    @GET("{locale}/DataFeed/LoginByPhone.aspx")
    Call<BaseResponse> loginByPhone(@Path("locale") String locale, @Query("areacode") String areacode, @Query("phone") String phone);

    /**
     * bindMember and selectMember take identical arguments and both return BaseResponse; only the
     * page differs.
     */
    @GET("{locale}/DataFeed/BindMember.aspx")
    Call<BaseResponse> bindMember(@Path("locale") String locale, @Query("areacode") String areacode, @Query("phone") String phone, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    @GET("{locale}/DataFeed/SelectMember.aspx")
    Call<BaseResponse> selectMember(@Path("locale") String locale, @Query("areacode") String areacode, @Query("phone") String phone, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    @GET("zh-HK/DataFeed/Login.aspx")
    Call<LoginResponse> login(@Query("memberno") String memberno, @Query("password") String password, @Query("t") String t, @Query("h") String h);

    /**
     * Targets the fixed zh-HK UpdatePersonalInfo.aspx, the same page that getUpdatePersonalInfo
     * and updatePersonalInfo reach with a caller-chosen locale. This variant splits the address
     * into address0 through address3 plus district.
     */
    @GET("zh-HK/DataFeed/UpdatePersonalInfo.aspx")
    Call<BaseResponse> memberProfileUpdate(@Query("method") String method, @Query("memberno") String memberno, @Query("membername") String membername, @Query("mobile") String mobile, @Query("email") String email, @Query("address0") String address0, @Query("address1") String address1, @Query("address2") String address2, @Query("address3") String address3, @Query("district") String district, @Query("t") String t, @Query("h") String h, @Query("loginplatform") String loginplatform, @Query("currentmemberno") String currentmemberno);

    @GET("zh-HK/DataFeed/ChangePassword.aspx")
    Call<BaseResponse> changePassword(@Query("memberno") String memberno, @Query("password") String password, @Query("newpassword") String newpassword, @Query("t") String t, @Query("h") String h, @Query("loginplatform")String loginplatform, @Query("currentmemberno") String currentmemberno);

    @GET("zh-HK/DataFeed/LostMemberCard.aspx")
    Call<BaseResponse> reportLostMemberCard(@Query("memberno") String memberno, @Query("membername") String membername, @Query("mobile") String mobile, @Query("t") String t, @Query("h") String h);

    /**
     * getMD5Key, getMD5Hash, getPublishKey and getServerTimeStamp all read fixed zh-HK pages into
     * ValueResponse, so all four replies go through the same wrapper class.
     */
    @GET("zh-HK/DataFeed/GetMD5Key.aspx")
    Call<ValueResponse> getMD5Key();

    /**
     * Retrofit percent-encodes input, so callers pass it raw. An already-encoded string would have
     * its % signs encoded again as %25.
     */
    @GET("zh-HK/DataFeed/GetMD5Hash.aspx")
    Call<ValueResponse> getMD5Hash(@Query("input") String input);

    @GET("zh-HK/DataFeed/GetRSAPublicKeyPerm.aspx")
    Call<ValueResponse> getPublishKey();

    @GET("zh-HK/DataFeed/GetDateTime.aspx")
    Call<ValueResponse> getServerTimeStamp();

    /**
     * get version check result
     *
     * @return  VersionCheckResponse
     */
    @GET()
    Call<VersionCheckResponse> getVersionCheckResult(@Url String url, @Query("deviceType") String deviceType, @Query("appVersion") String appVersion);

    /**
     * API getEventRegisterWarningMessage
     *
     * @return MessageResponse
     */
    @GET("zh-HK/DataFeed/Messages.aspx")
    Call<MessageResponse> getEventRegisterWarningMessage(@Query("lang") String lang, @Query("eventID") String eventID, @Query("msgType") String msgType);

    @GET("{locale}//DataFeed/EBook.aspx")
    Call<NewsletterResponse> getAllNewsletter(@Path("locale") String locale);

    /**
     * folder is dropped from the URL when null; locale must not be null.
     */
    @GET("{locale}//DataFeed/EBookDetail.aspx")
    Call<NewsletterDetailsResponse> getNewsletterDetails(@Path("locale") String locale, @Query("folder") String folder);

    /**
     * Submits the extended member form as query parameters on AddMemberInfo.aspx. The annotation
     * strings, not the Java names, become the parameter names, and their case is sent as written:
     * memberNo here against memberno in getMemberInfo, and a capitalised DirectSelling. Every
     * value is a String, so any null field is dropped from the URL.
     */
    @GET("{locale}/DataFeed/AddMemberInfo.aspx")
    Call<BaseResponse> uploadMemberInfo(@Path("locale") String locale, @Query("memberName") String memberName, @Query("memberNo") String memberNo, @Query("h") String h, @Query("t") String t, @Query("method") String method, @Query("surNameTc") String surNameTc, @Query("surNameEn") String surNameEn, @Query("givenNameTc") String givenNameTc, @Query("givenNameEn") String givenNameEn, @Query("title") String title, @Query("identityId") String identityId, @Query("placeOfIssue") String placeOfIssue, @Query("phone") String phone, @Query("phonePrefix") String phonePrefix, @Query("email") String email, @Query("addressFlat") String addressFlat, @Query("addressBlock") String addressBlock, @Query("addressBuildingEstate") String addressBuildingEstate, @Query("addressStreet") String addressStreet, @Query("addressDistrict") String addressDistrict, @Query("addressState") String addressState, @Query("memberShipType") String memberShipType, @Query("nomineeSurNameTc") String nomineeSurNameTc, @Query("nomineeSurNameEn") String nomineeSurNameEn, @Query("nomineeGivenNameTc") String nomineeGivenNameTc, @Query("nomineeGivenNameEn") String nomineeGivenNameEn, @Query("nomineeTitle") String nomineeTitle, @Query("nomineeLicenseNo") String nomineeLicenseNo, @Query("nomineePhonePrefix") String nomineePhonePrefix, @Query("nomineePhone") String nomineePhone, @Query("isStaffWork") String isStaffWork, @Query("isRelativeWork") String isRelativeWork, @Query("relativeName") String relativeName, @Query("DirectSelling") String DirectSelling);

    /**
     * Shares UpMembership.aspx with getPromoteMemberOption, which uses lowercase memberno where
     * this submission uses memberNo. Both also send method, h and t.
     */
    @GET("{locale}/DataFeed/UpMembership.aspx")
    Call<BaseResponse> uploadPromoteMemberInfo(@Path("locale") String locale, @Query("memberName") String memberName, @Query("memberNo") String memberNo, @Query("h") String h, @Query("t") String t, @Query("method") String method, @Query("propertyAddress") String propertyAddress, @Query("transactionNominal") String transactionNominal, @Query("propertyMarket") String propertyMarket, @Query("propertyType") String propertyType, @Query("transactionYear") String transactionYear, @Query("transactionType") String transactionType, @Query("transactionCurrency") String transactionCurrency, @Query("transactionConsideration") String transactionConsideration, @Query("nomineeSurNameTc") String nomineeSurNameTc, @Query("nomineeSurNameEn") String nomineeSurNameEn, @Query("nomineeGivenNameTc") String nomineeGivenNameTc, @Query("nomineeGivenNameEn") String nomineeGivenNameEn, @Query("nomineeTitle") String nomineeTitle, @Query("nomineeLicenseNo") String nomineeLicenseNo, @Query("nomineePhonePrefix") String nomineePhonePrefix, @Query("nomineePhone") String nomineePhone, @Query("propertyCompany") String propertyCompany);

    @GET("{locale}/DataFeed/GetAreaCodeList.aspx")
    Call<AreaCodeResponse> getAreaCode(@Path("locale") String locale);

    /**
     * getUserInfo, approvedEmail, getApprovedEmail and delMemberAccount take the same four
     * arguments and differ only in page and response type.
     */
    @GET("{locale}/DataFeed/GetMemberInfo.aspx")
    Call<GetMemberInfoResponse> getUserInfo(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    @GET("{locale}/DataFeed/ApprovedEmail.aspx")
    Call<BaseResponse> approvedEmail(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    @GET("{locale}/DataFeed/GetApprovedEmail.aspx")
    Call<ApprovedEmailResponse> getApprovedEmail(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    /**
     * The path has no locale segment. The Domain-Name header names the domain that
     * RetrofitUrlManager substitutes, through its configured URL parser, for BASE_URL's address.
     * eventId is a primitive long and is always sent.
     */
    @GET("GetIsExpire")
    @Headers("Domain-Name: isExpire")
    Call<EventIdResponse> getIsExpire(@Query("eventId") long eventId);

    @GET("{locale}/DataFeed/DelMemberAccount.aspx")
    Call<BaseResponse> delMemberAccount(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t);

    /**
     * Reads UpdatePersonalInfo.aspx with a method query into GetUpdatePersonalInfoResponse.
     * updatePersonalInfo below sends its changes to the same page.
     */
    @GET("{locale}/DataFeed/UpdatePersonalInfo.aspx")
    Call<GetUpdatePersonalInfoResponse> getUpdatePersonalInfo(@Path("locale") String locale, @Query("memberno") String memberno, @Query("membername") String membername, @Query("h") String h, @Query("t") String t, @Query("method") String method);

    /**
     * directSelling, newsletter and activityInfo are ints, so each is always sent, even as 0. The
     * mobile prefix and the number travel as separate Strings.
     */
    @GET("{locale}/DataFeed/UpdatePersonalInfo.aspx")
    Call<BaseResponse> updatePersonalInfo(@Path("locale") String locale, @Query("memberName") String memberName, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t, @Query("mobilePrefix") String mobilePrefix, @Query("mobile") String mobile, @Query("email") String email, @Query("directSelling") int directSelling, @Query("newsletter") int newsletter, @Query("activityInfo") int activityInfo);

    @GET("{locale}/DataFeed/UpMembership.aspx")
    Call<PromoteMemberOptionResponse> getPromoteMemberOption(@Path("locale") String locale, @Query("memberno") String memberno, @Query("h") String h, @Query("t") String t, @Query("method") String method);

    /**
     * Unsubscribe general announcement
     *
     * @return  CommonResultResponse
     */
    @GET("DataFeed/UnSubscribeEmail.aspx")
    Call<CommonResultResponse> subscribeEmail(@Query("memberEmail") String memberEmail, @Query("loginplatform")String loginplatform, @Query("currentmemberno")String currentmemberno);
}
