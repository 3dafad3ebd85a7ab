/*
 * Part of the stand-in server (see StubServer): the club API pages (/home/{locale}/DataFeed/*.aspx),
 * the push API, the version check, the CMS PDFs and the web pages the club's replies link to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.b;
import static stubserver.StubServer.error;
import static stubserver.StubServer.html;
import static stubserver.StubServer.i;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

final class ClubApi {
    /** Profile keys kept on a member and sent as AddMemberInfo's MemberInfoResponse; the post's parameter names match them case-insensitively. */
    static final String[] INFO_KEYS = {"SurNameTC", "SurNameEN", "GivenNameTC", "GivenNameEN", "Title", "IdentityID",
            "PlaceOfIssue", "Phone", "PhonePrefix", "Email", "MemberShipType", "AddressFlat", "AddressBlock",
            "AddressBuildingEstate", "AddressStreet", "AddressDistrict", "AddressState", "NomineeSurNameTC",
            "NomineeSurNameEN", "NomineePhonePrefix", "NomineePhone", "NomineeGivenNameTC", "NomineeGivenNameEN",
            "NomineeTitle", "NomineeLicenseNo", "IsStaffWork", "StaffNo", "DirectSelling", "RelativeName", "IsRelativeWork"};
    static final String[] UPGRADE_KEYS = {"propertyAddress", "transactionNominal", "propertyMarket", "propertyType",
            "transactionYear", "transactionType", "transactionCurrency", "transactionConsideration", "nomineeSurNameTc",
            "nomineeSurNameEn", "nomineeGivenNameTc", "nomineeGivenNameEn", "nomineeTitle", "nomineeLicenseNo",
            "nomineePhonePrefix", "nomineePhone", "propertyCompany"};
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    static final String PASSWORD = "(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,8}";

    private final StubServer srv;
    private final Map<String, Long> clients = new HashMap<>();
    private final Map<String, JsonObject> smsCodes = new HashMap<>();
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    private final Map<String, Long> passwordLogins = new HashMap<>();
    private final Map<String, JsonObject> emailTokens = new HashMap<>();
    private final Map<String, JsonObject> attachments = new HashMap<>();
    final List<JsonObject> registrations = new ArrayList<>();
    final Map<String, JsonObject> deviceTokens = new LinkedHashMap<>();

    ClubApi(StubServer srv) {
        this.srv = srv;
        List<JsonElement> all = new ArrayList<>();
        seedArray("sections").forEach(all::add);
        seedArray("events").forEach(all::add);
        seedArray("privileges").forEach(all::add);
        seedArray("faq").forEach(all::add);
        for (JsonElement e : seedArray("ebooks")) all.add(e.getAsJsonObject().get("article"));
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("att")) continue;
            for (JsonElement x : a.getAsJsonArray("att")) {
                JsonObject att = x.getAsJsonObject().deepCopy();
                att.addProperty("article", i(a, "id", 0));
                attachments.put(s(att, "id"), att);
            }
        }
    }

    private JsonArray seedArray(String name) {
        return srv.seed.getAsJsonArray(name);
    }

    JsonObject attachment(String id) {
        return id == null ? null : attachments.get(id.trim());
    }

    /** Remembers who called (member number, else the address) for CheckOnline. */
    void seen(StubServer.Req r) {
        String who = r.p("currentmemberno", "");
        if (who.isEmpty()) who = r.p("memberno", "");
        if (who.isEmpty()) who = r.p("MemberNumber", "");
        clients.put(who.isEmpty() ? "ip:" + r.remote : "member:" + StubServer.normalizeMemberNo(who), System.currentTimeMillis());
    }

    StubServer.Resp handle(String page, String lang, StubServer.Req r) {
        switch (page) {
            case "getrsapublickeyperm": return json(obj("Value", srv.publicKeyPem()));
            case "getdatetime": return json(obj("Value", "/Date(" + System.currentTimeMillis() + ")/"));
            case "getmd5key": return json(obj("Value", srv.hashTemplate));
            case "getmd5hash": return json(obj("Value", srv.hash(r.p("input", ""))));
            case "checkonline": return checkOnline();
            case "login": return login(r);
            case "loginbyphone": return loginByPhone(lang, r);
            case "verificationcode": return verificationCode(lang, r);
            case "selectmember": return selectMember(lang, r);
            case "bindmember": return bindMember(lang, r);
            case "forgotpassword": return forgot(true, lang, r);
            case "forgotmemberno": return forgot(false, lang, r);
            case "changepassword": return changePassword(lang, r);
            case "getmemberinfo": return memberInfo(lang, r);
            case "approvedemail": return approvedEmail(lang, r);
            case "getapprovedemail": return approvedEmailState(lang, r);
            case "updatepersonalinfo": return updatePersonalInfo(lang, r);
            case "delmemberaccount": return deleteAccount(lang, r);
            case "lostmembercard": return lostCard(lang, r);
            case "downloadcard": return downloadCard(r);
            case "addmemberinfo": return addMemberInfo(lang, r);
            case "upmembership": return upMembership(lang, r);
            case "getareacodelist": return json(obj("AreaCodeList", srv.loc(seedArray("areaCodes"), lang)));
            case "becomemember": return json(srv.loc(srv.seed.get("becomeMember"), lang));
            case "memberregistration": return registration(lang, r);
            case "default": return home(lang, r);
            case "messages": return eventMessage(r);
            case "eventlist": return eventList(lang, r);
            case "eventdetail": return eventDetail(lang, r);
            case "privileges":
                return json(obj("ArticleList", articles(seedArray("privileges"), lang),
                        "Remark", srv.loc(srv.seed.get("privilegesRemark"), lang)));
            case "faq": return json(obj("ArticleList", articles(seedArray("faq"), lang)));
            case "aboutus": return json(srv.loc(srv.seed.get("aboutUs"), lang));
            case "contactus": return json(srv.loc(srv.seed.get("contactUs"), lang));
            case "memberterms": return json(srv.loc(srv.seed.get("memberTerms"), lang));
            case "clubaddress": return json(obj("Addresses", srv.reservations.venues(lang)));
            case "ebook": return ebooks(lang);
            case "ebookdetail": return ebookPages(r);
            case "unsubscribeemail": return unsubscribe(r);
            default: return error(404, "no such page: " + page);
        }
    }

    // ---- replies shared by several pages ----

    private StubServer.Resp ok() {
        return json(obj("Result", true, "Message", ""));
    }

    private StubServer.Resp fail(String lang, String textKey, Object... args) {
        return json(obj("Result", false, "Message", srv.text(textKey, lang, args)));
    }

    /** The active member named by memberno when t/h are right for that raw value, else null. */
    private JsonObject signedMember(StubServer.Req r) {
        String raw = r.p("memberno");
        return srv.signed(r, raw) ? srv.activeMember(raw) : null;
    }

    static String nameTc(JsonObject m) {
        return s(m, "SurNameTC") + s(m, "GivenNameTC");
    }

    static String nameEn(JsonObject m) {
        return (s(m, "SurNameEN") + " " + s(m, "GivenNameEN")).trim();
    }

    static JsonObject memberInfoJson(JsonObject m) {
        String display = !nameEn(m).isEmpty() ? nameEn(m) : !nameTc(m).isEmpty() ? nameTc(m) : s(m, "MemberNo");
        return obj("IsGolden", "GOLD".equals(s(m, "MemberShipType")), "MemberNo", s(m, "MemberNo"),
                "MemberEmail", s(m, "Email"), "ApprovedEmail", b(m, "ApprovedEmail"), "ApprovedMember", b(m, "ApprovedMember"),
                "Title", s(m, "Title"), "DisplayName", display, "NameTC", nameTc(m), "NameEN", nameEn(m),
                "PhonePrefix", s(m, "PhonePrefix"), "Phone", s(m, "Phone"), "PlaceOfIssue", s(m, "PlaceOfIssue"));
    }

    static JsonObject loginJson(JsonObject m) {
        JsonObject o = memberInfoJson(m);
        o.addProperty("WebDisplayName", s(o, "DisplayName"));
        o.addProperty("IsIdentified", b(m, "IsIdentified"));
        o.addProperty("HasAddress", !s(m, "AddressStreet").isEmpty() || !s(m, "AddressBuildingEstate").isEmpty());
        o.addProperty("HasEmail", !s(m, "Email").isEmpty());
        o.addProperty("HasPhone", !s(m, "Phone").isEmpty());
        o.addProperty("RequireChangePassword", b(m, "RequireChangePassword"));
        o.addProperty("IsNeedAddInfo", b(m, "IsNeedAddInfo"));
        JsonArray props = new JsonArray();
        props.add(kv("MemberShipType", s(m, "MemberShipType")));
        props.add(kv("CardVersion", String.valueOf(i(m, "CardVersion", 1))));
        o.add("MemberProperty", props);
        return o;
    }

    static JsonObject kv(String key, String value) {
        return obj("Key", key, "Value", value);
    }

    private List<JsonObject> membersByPhone(String prefix, String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : srv.members.values()) {
            if (!b(m, "Deleted") && b(m, "IsIdentified") && s(m, "PhonePrefix").equals(prefix) && s(m, "Phone").equals(phone)) list.add(m);
        }
        return list;
    }

    /** Whether a number fits the area code's pattern from the seed list (unknown codes: 8-13 digits). */
    private boolean validPhone(String prefix, String phone) {
        if (phone == null || !phone.matches("\\d{8,13}")) return false;
        for (JsonElement e : seedArray("areaCodes")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "PhoneCode").replace("+", "").equals(prefix)) return phone.matches(s(a, "Regex"));
        }
        return true;
    }

    /** Whether a value is one of the keys of a seed option list (absent or "" counts as not given). */
    private boolean inForm(String form, String value) {
        for (JsonElement e : srv.seed.getAsJsonObject("forms").getAsJsonArray(form)) {
            if (s(e.getAsJsonObject(), "Key").equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private JsonObject forms(String lang, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, srv.loc(srv.seed.getAsJsonObject("forms").get(n), lang));
        return o;
    }

    // ---- start-up and sign-in ----

    private StubServer.Resp checkOnline() {
        JsonObject online = srv.settings.getAsJsonObject("online");
        long since = System.currentTimeMillis() - i(online, "windowMinutes", 15) * 60_000L;
        long count = clients.values().stream().filter(t -> t >= since).count();
        return json(obj("OnlineCount", String.valueOf(count), "AllowCount", String.valueOf(i(online, "allowCount", 0)),
                "isLimit", b(online, "isLimit")));
    }

    private StubServer.Resp login(StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null || !StubServer.passwordMatches(m, srv.decrypt(r.p("password")))) return json(new JsonObject());
        passwordLogins.put(s(m, "MemberNo"), System.currentTimeMillis());
        return json(loginJson(m));
    }

    private StubServer.Resp loginByPhone(String lang, StubServer.Req r) {
        String prefix = r.p("areacode", ""), phone = srv.decrypt(r.p("phone"));
        if (phone == null || membersByPhone(prefix, phone).isEmpty()) return fail(lang, "phoneInvalid");
        String code = String.format("%06d", StubServer.RANDOM.nextInt(1_000_000));
        int minutes = i(srv.settings, "smsCodeMinutes", 10);
        smsCodes.put(prefix + "/" + phone, obj("code", code, "expires", System.currentTimeMillis() + minutes * 60_000L, "attempts", 0));
        srv.send(phone, prefix, srv.text("smsCode", lang, code, minutes), code);
        return ok();
    }

    private StubServer.Resp verificationCode(String lang, StubServer.Req r) {
        String prefix = r.p("areacode", ""), phone = srv.decrypt(r.p("phone"));
        String key = prefix + "/" + phone;
        JsonObject pending = smsCodes.get(key);
        List<JsonObject> list = membersByPhone(prefix, phone);
        boolean good = pending != null && System.currentTimeMillis() < pending.get("expires").getAsLong()
                && i(pending, "attempts", 0) < 5 && s(pending, "code").equals(r.p("verificationcode", "").trim());
        if (!good || list.isEmpty()) {
            if (pending != null) pending.addProperty("attempts", i(pending, "attempts", 0) + 1);
            return json(obj("Result", false, "IsMultiple", false, "Message", srv.text("codeWrong", lang),
                    "MemberListResponse", new JsonArray()));
        }
        smsCodes.remove(key);
        verifiedPhones.put(key, System.currentTimeMillis());
        JsonArray array = new JsonArray();
        for (JsonObject m : list) array.add(loginJson(m));
        return json(obj("Result", true, "IsMultiple", list.size() > 1, "Message", "", "MemberListResponse", array));
    }

    private StubServer.Resp selectMember(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        String prefix = r.p("areacode", ""), phone = srv.decrypt(r.p("phone"));
        Long at = verifiedPhones.get(prefix + "/" + phone);
        if (at == null || System.currentTimeMillis() - at > i(srv.settings, "smsCodeMinutes", 10) * 60_000L) {
            return fail(lang, "phoneNotVerified");
        }
        return membersByPhone(prefix, phone).contains(m) ? ok() : fail(lang, "notBound");
    }

    private StubServer.Resp bindMember(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        Long at = passwordLogins.get(s(m, "MemberNo"));
        if (b(m, "IsIdentified") || at == null || System.currentTimeMillis() - at > 3_600_000L) return fail(lang, "bindNotAllowed");
        String prefix = r.p("areacode", ""), phone = srv.decrypt(r.p("phone"));
        if (!validPhone(prefix, phone)) return fail(lang, "phoneInvalid");
        if (!membersByPhone(prefix, phone).isEmpty()) return json(obj("Result", false, "Message", "used"));
        m.addProperty("PhonePrefix", prefix);
        m.addProperty("Phone", phone);
        m.addProperty("IsIdentified", true);
        return ok();
    }

    private StubServer.Resp forgot(boolean password, String lang, StubServer.Req r) {
        String id4 = r.p("identifierno4n", "");
        if (!srv.signed(r, id4)) return fail(lang, "signFailed");
        String mobile = srv.decrypt(r.p("mobile"));
        String en = letters(r.p("enname", "")), cn = r.p("cnname", "").replaceAll("\\s", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : srv.members.values()) {
            boolean enOk = en.equals(letters(s(m, "SurNameEN") + s(m, "GivenNameEN")))
                    || en.equals(letters(s(m, "GivenNameEN") + s(m, "SurNameEN")));
            if (!b(m, "Deleted") && s(m, "IdentityID").equalsIgnoreCase(id4.trim()) && !s(m, "Phone").isEmpty()
                    && (s(m, "PhonePrefix") + s(m, "Phone")).equals(mobile) && enOk && (cn.isEmpty() || cn.equals(nameTc(m)))) {
                found.add(m);
            }
        }
        if (found.isEmpty()) return fail(lang, "detailsMismatch");
        JsonObject first = found.get(0);
        String masked = s(first, "PhonePrefix") + " " + s(first, "Phone").substring(0, 4) + "****";
        if (password) {
            String temp = tempPassword();
            StubServer.setPassword(first, temp);
            first.addProperty("RequireChangePassword", true);
            srv.send(s(first, "Phone"), s(first, "PhonePrefix"), srv.text("tempPasswordSms", lang, s(first, "MemberNo"), temp), temp);
            return json(obj("Result", true, "Message", srv.text("tempPasswordSent", lang, masked)));
        }
        StringBuilder numbers = new StringBuilder();
        for (JsonObject m : found) numbers.append(numbers.length() == 0 ? "" : ", ").append(s(m, "MemberNo"));
        srv.send(s(first, "Phone"), s(first, "PhonePrefix"), srv.text("memberNoSms", lang, numbers), null);
        return json(obj("Result", true, "Message", srv.text("memberNoSent", lang, masked)));
    }

    private static String letters(String s) {
        return s.replaceAll("[^\\p{L}]", "").toUpperCase(Locale.ROOT);
    }

    private static String tempPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz", digits = "23456789";
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < 8; n++) {
            String from = n % 2 == 0 ? letters : digits;
            sb.append(from.charAt(StubServer.RANDOM.nextInt(from.length())));
        }
        return sb.toString();
    }

    private StubServer.Resp changePassword(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        if (!StubServer.passwordMatches(m, srv.decrypt(r.p("password")))) return fail(lang, "wrongPassword");
        String next = srv.decrypt(r.p("newpassword"));
        if (next == null || !next.matches(PASSWORD)) return fail(lang, "passwordRule");
        StubServer.setPassword(m, next);
        m.addProperty("RequireChangePassword", false);
        return ok();
    }

    // ---- member self-service ----

    private StubServer.Resp memberInfo(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return json(obj("Result", false, "Message", srv.text("memberGone", lang), "MemberInfo", JsonNull.INSTANCE));
        return json(obj("Result", true, "Message", "", "MemberInfo", memberInfoJson(m)));
    }

    private StubServer.Resp approvedEmail(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        if (s(m, "Email").isEmpty()) return fail(lang, "noEmail");
        String token = StubServer.randomHex(16);
        long expires = System.currentTimeMillis() + i(srv.settings, "emailTokenHours", 24) * 3_600_000L;
        emailTokens.put(token, obj("memberNo", s(m, "MemberNo"), "email", s(m, "Email"), "expires", expires));
        String link = srv.baseUrl() + "/home/VerifyEmail?token=" + token + "&lang=" + lang;
        srv.send(s(m, "Email"), "", srv.text("verifyMail", lang, link), null);
        return ok();
    }

    StubServer.Resp verifyEmail(StubServer.Req r) {
        String lang = r.lang();
        JsonObject token = emailTokens.remove(r.p("token", ""));
        JsonObject m = token == null ? null : srv.activeMember(s(token, "memberNo"));
        if (m == null || System.currentTimeMillis() > token.get("expires").getAsLong() || !s(m, "Email").equals(s(token, "email"))) {
            return html(410, srv.text("linkInvalid", lang), "");
        }
        m.addProperty("ApprovedEmail", true);
        return html(200, srv.text("emailConfirmed", lang), "<p>" + s(m, "Email") + "</p>");
    }

    private StubServer.Resp approvedEmailState(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return json(obj("ApprovedEmail", false, "Message", srv.text("signFailed", lang), "Result", false));
        return json(obj("ApprovedEmail", b(m, "ApprovedEmail"), "Message", "", "Result", true));
    }

    private StubServer.Resp updatePersonalInfo(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        String method = r.p("method", "").toLowerCase(Locale.ROOT);
        if ("get".equals(method)) {
            if (m == null) return json(obj("Result", false, "Message", srv.text("signFailed", lang)));
            JsonObject info = obj("Email", s(m, "Email"), "PhonePrefix", s(m, "PhonePrefix"), "Phone", s(m, "Phone"),
                    "Newsletter", i(m, "Newsletter", 0), "ActivityInfo", i(m, "ActivityInfo", 0),
                    "DirectSelling", "1".equals(s(m, "DirectSelling")) ? 1 : 0);
            return json(obj("Result", true, "Message", "", "Remark", srv.loc(srv.seed.getAsJsonObject("forms").get("ProfileRemark"), lang),
                    "UpdateMemberInfo", info));
        }
        if (m == null) return fail(lang, "signFailed");
        String email = srv.decrypt(r.p("email", ""));
        if (email == null || (!email.isEmpty() && !email.matches(EMAIL))) return fail(lang, "checkFields", "email");
        if ("post".equals(method)) {
            String mobile = srv.decrypt(r.p("mobile", ""));
            if (mobile == null) return fail(lang, "checkFields", "mobile");
            String[] address = {r.p("address0", ""), r.p("address1", ""), r.p("address2", ""), r.p("address3", "")};
            m.addProperty("AddressFlat", address[0]);
            m.addProperty("AddressBuildingEstate", address[1]);
            m.addProperty("AddressStreet", (address[2] + " " + address[3]).trim());
            m.addProperty("AddressDistrict", r.p("district", ""));
        } else {
            for (String flag : new String[]{"Newsletter", "ActivityInfo"}) {
                if (r.p(flag) != null) m.addProperty(flag, "1".equals(r.p(flag)) ? 1 : 0);
            }
            if (r.p("directSelling") != null) m.addProperty("DirectSelling", "1".equals(r.p("directSelling")) ? "1" : "0");
        }
        if (!email.equalsIgnoreCase(s(m, "Email"))) {
            m.addProperty("Email", email);
            m.addProperty("ApprovedEmail", false);
        }
        return ok();
    }

    private StubServer.Resp deleteAccount(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        m.addProperty("Deleted", true);
        return ok();
    }

    private StubServer.Resp lostCard(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return fail(lang, "signFailed");
        String mobile = srv.decrypt(r.p("mobile"));
        if (mobile == null || s(m, "Phone").isEmpty()
                || !(mobile.equals(s(m, "Phone")) || mobile.equals(s(m, "PhonePrefix") + s(m, "Phone")))) {
            return fail(lang, "mobileMismatch");
        }
        if (!m.has("LostCardReports")) m.add("LostCardReports", new JsonArray());
        m.getAsJsonArray("LostCardReports").add(obj("mobile", mobile, "at", LocalDateTime.now().toString()));
        m.addProperty("CardVersion", i(m, "CardVersion", 1) + 1);
        srv.send(s(m, "Phone"), s(m, "PhonePrefix"), srv.text("lostCardSms", lang, s(m, "MemberNo")), null);
        return ok();
    }

    private StubServer.Resp downloadCard(StubServer.Req r) {
        JsonObject m = signedMember(r);
        if (m == null) return error(403, "bad signature or member");
        Color color = "GOLD".equals(s(m, "MemberShipType")) ? new Color(0xC9A227) : new Color(0xA7A9AC);
        if ("1".equals(r.p("cardface"))) color = color.darker();
        return new StubServer.Resp(200, "image/png", StubServer.png(color, 640, 404));
    }

    private StubServer.Resp addMemberInfo(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        boolean post = "post".equalsIgnoreCase(r.p("method"));
        if (!post) {
            if (m == null) return error(403, "bad signature or member");
            JsonObject form = forms(lang, "Salutations", "Districts", "MemberTypes", "Issueses", "CompanyStaffs", "Accepts", "TermsAndConditions");
            JsonObject info = new JsonObject();
            for (String k : INFO_KEYS) info.addProperty(k, s(m, k));
            if (s(info, "IsStaffWork").isEmpty()) info.addProperty("IsStaffWork", "N");
            if (s(info, "IsRelativeWork").isEmpty()) info.addProperty("IsRelativeWork", "N");
            form.add("MemberInfoResponse", info);
            return json(form);
        }
        if (m == null) return fail(lang, "signFailed");
        JsonObject v = new JsonObject();
        for (String k : INFO_KEYS) {
            String given = r.p(k);
            if (given != null) v.addProperty(k, given.trim());
        }
        for (String k : new String[]{"Phone", "Email", "NomineePhone"}) {
            if (!v.has(k)) continue;
            String clear = srv.decrypt(s(v, k));
            v.addProperty(k, clear == null ? "\u0000" : clear);
        }
        List<String> bad = new ArrayList<>();
        JsonObject merged = m.deepCopy();
        v.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        if (s(merged, "SurNameEN").isEmpty()) bad.add("surNameEn");
        if (s(merged, "GivenNameEN").isEmpty()) bad.add("givenNameEn");
        if (!s(merged, "IdentityID").matches("[A-Za-z0-9]{4}")) bad.add("identityId");
        if (v.has("Title") && !inForm("Salutations", s(v, "Title"))) bad.add("title");
        if (!s(v, "AddressState").isEmpty() && !inForm("Districts", s(v, "AddressState"))) bad.add("addressState");
        if (v.has("MemberShipType") && !inForm("MemberTypes", s(v, "MemberShipType"))) bad.add("memberShipType");
        if (!s(merged, "Email").isEmpty() && !s(merged, "Email").matches(EMAIL)) bad.add("email");
        if (!s(v, "Phone").isEmpty() && !validPhone(s(merged, "PhonePrefix"), s(v, "Phone"))) bad.add("phone");
        if (s(v, "NomineePhone").contains("\u0000")) bad.add("nomineePhone");
        if (!s(v, "NomineeLicenseNo").isEmpty() && !s(v, "NomineeLicenseNo").matches("[ESes]\\d{6}")) bad.add("nomineeLicenseNo");
        for (String yn : new String[]{"IsStaffWork", "IsRelativeWork"}) {
            if (v.has(yn) && !s(v, yn).matches("[YN]")) bad.add(yn);
        }
        if (!bad.isEmpty()) return fail(lang, "checkFields", String.join(", ", bad));
        for (String k : new String[]{"Phone", "Email"}) {
            if (s(v, k).isEmpty()) v.remove(k);
        }
        if (v.has("Email") && !s(v, "Email").equalsIgnoreCase(s(m, "Email"))) m.addProperty("ApprovedEmail", false);
        v.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        m.addProperty("IsNeedAddInfo", false);
        return ok();
    }

    private StubServer.Resp upMembership(String lang, StubServer.Req r) {
        JsonObject m = signedMember(r);
        boolean post = "post".equalsIgnoreCase(r.p("method"));
        if (!post) {
            if (m == null) return error(403, "bad signature or member");
            JsonObject form = forms(lang, "Salutations", "InTheNames", "MarketSectors", "PropertySectors", "TransactionTypes", "PriceTypes");
            form.addProperty("IsSubmitted", m.has("Upgrade"));
            return json(form);
        }
        if (m == null) return fail(lang, "signFailed");
        if ("GOLD".equals(s(m, "MemberShipType"))) return fail(lang, "alreadyGold");
        if (m.has("Upgrade")) return fail(lang, "alreadySubmitted");
        List<String> bad = new ArrayList<>();
        if (r.p("propertyAddress", "").trim().isEmpty()) bad.add("propertyAddress");
        String[][] picks = {{"transactionNominal", "InTheNames"}, {"propertyMarket", "MarketSectors"}, {"propertyType", "PropertySectors"},
                {"transactionType", "TransactionTypes"}, {"transactionCurrency", "PriceTypes"}};
        for (String[] p : picks) {
            if (!inForm(p[1], r.p(p[0], ""))) bad.add(p[0]);
        }
        String firstOwner = s(srv.seed.getAsJsonObject("forms").getAsJsonArray("InTheNames").get(0).getAsJsonObject(), "Key");
        if (!r.p("transactionNominal", "").equals(firstOwner) && r.p("propertyCompany", "").trim().isEmpty()) bad.add("propertyCompany");
        if (!r.p("transactionYear", "").matches("(19|20)\\d\\d")) bad.add("transactionYear");
        if (!r.p("transactionConsideration", "").replace(",", "").matches("\\d+(\\.\\d+)?")) bad.add("transactionConsideration");
        if (!r.p("nomineeLicenseNo", "").isEmpty() && !r.p("nomineeLicenseNo").matches("[ESes]\\d{6}")) bad.add("nomineeLicenseNo");
        if (!bad.isEmpty()) return fail(lang, "checkFields", String.join(", ", bad));
        JsonObject upgrade = obj("status", "pending", "at", LocalDateTime.now().toString());
        for (String k : UPGRADE_KEYS) upgrade.addProperty(k, r.p(k, ""));
        m.add("Upgrade", upgrade);
        return ok();
    }

    // ---- registration ----

    private StubServer.Resp registration(String lang, StubServer.Req r) {
        if (!"post".equalsIgnoreCase(r.p("method"))) {
            return json(forms(lang, "Salutations", "Issueses", "CompanyStaffs", "MemberTypes", "Districts", "InTheNames",
                    "MarketSectors", "PropertySectors", "TransactionTypes", "PriceTypes", "CyrotorClubMembership", "Accepts",
                    "TermsAndConditions"));
        }
        JsonObject reg = new JsonObject();
        r.q.forEach((k, val) -> {
            if (!k.equals("method")) reg.addProperty(k, val.trim());
        });
        for (String k : new String[]{"mobileno", "email", "nominatormobileno"}) {
            String clear = srv.decrypt(reg.has(k) ? s(reg, k) : "");
            reg.addProperty(k, clear == null ? "\u0000" : clear);
        }
        List<String> bad = new ArrayList<>();
        for (String k : new String[]{"surnameen", "firstnameen", "idissuecountry"}) {
            if (s(reg, k).isEmpty()) bad.add(k);
        }
        if (!s(reg, "idno").matches("[A-Za-z0-9]{4}")) bad.add("idno");
        if (!s(reg, "salutation").isEmpty() && !inForm("Salutations", s(reg, "salutation"))) bad.add("salutation");
        if (!validPhone(s(reg, "mobilecountry"), s(reg, "mobileno"))) bad.add("mobileno");
        if (!s(reg, "email").matches(EMAIL)) bad.add("email");
        if (!inForm("MemberTypes", s(reg, "membertype"))) bad.add("membertype");
        if (!s(reg, "addressstate").isEmpty() && !inForm("Districts", s(reg, "addressstate"))) bad.add("addressstate");
        if (s(reg, "nominatormobileno").contains("\u0000")) bad.add("nominatormobileno");
        if ("GOLD".equalsIgnoreCase(s(reg, "membertype"))) {
            for (String k : new String[]{"propertyaddress", "transactiontype", "transactionyear", "transactionconsideration"}) {
                if (s(reg, k).isEmpty()) bad.add(k);
            }
        }
        if (!bad.isEmpty()) {
            return json(obj("Result", false, "Message", srv.text("checkFields", lang, String.join(", ", bad)), "RegID", "", "ShowLuckyDrawPage", false));
        }
        boolean duplicate = false;
        for (JsonObject m : srv.members.values()) {
            duplicate |= !b(m, "Deleted") && s(m, "IdentityID").equalsIgnoreCase(s(reg, "idno")) && s(m, "Phone").equals(s(reg, "mobileno"));
        }
        for (JsonObject o : registrations) {
            duplicate |= s(o, "idno").equalsIgnoreCase(s(reg, "idno")) && s(o, "mobileno").equals(s(reg, "mobileno"));
        }
        if (duplicate) return json(obj("Result", false, "Message", srv.text("alreadyRegistered", lang), "RegID", "", "ShowLuckyDrawPage", false));
        String regId = String.format("R%06d", registrations.size() + 1);
        reg.addProperty("RegID", regId);
        reg.addProperty("status", "pending");
        reg.addProperty("at", LocalDateTime.now().toString());
        registrations.add(reg);
        srv.send(s(reg, "mobileno"), s(reg, "mobilecountry"), srv.text("registrationSms", lang, regId), null);
        boolean lucky = b(srv.settings.getAsJsonObject("luckyDraw"), "enabled");
        return json(obj("Result", true, "Message", "", "RegID", regId, "ShowLuckyDrawPage", lucky));
    }

    JsonObject registration(String regId) {
        for (JsonObject o : registrations) {
            if (s(o, "RegID").equalsIgnoreCase(regId)) return o;
        }
        return null;
    }

    StubServer.Resp luckyDraw(StubServer.Req r) {
        String lang = r.lang();
        JsonObject reg = registration(r.p("regID", ""));
        if (reg == null) return html(404, srv.text("luckyTitle", lang), "<p>" + srv.text("noSuchApplication", lang) + "</p>");
        JsonArray prizes = srv.settings.getAsJsonObject("luckyDraw").getAsJsonArray("prizes");
        if (!reg.has("prize")) reg.addProperty("prize", StubServer.RANDOM.nextInt(prizes.size()));
        String prize = srv.loc(prizes.get(i(reg, "prize", 0)), lang).getAsString();
        return html(200, srv.text("luckyTitle", lang), "<p>" + srv.text("luckyResult", lang, s(reg, "RegID"), prize)
                + "</p><p><a id=\"rules\" href=\"" + srv.baseUrl() + "/static/luckydraw-rules.html?lang=" + lang + "\">"
                + srv.text("rules", lang) + "</a></p>");
    }

    // ---- content ----

    /** The app's Article object from a compact seed article, in one language. */
    JsonObject article(JsonObject seedArticle, String lang) {
        JsonObject a = srv.loc(seedArticle, lang).getAsJsonObject();
        int id = i(a, "id", 0);
        JsonArray props = new JsonArray();
        if (a.has("props")) a.getAsJsonObject("props").entrySet().forEach(e -> props.add(kv(e.getKey(), e.getValue().getAsString())));
        JsonArray atts = new JsonArray();
        if (a.has("att")) {
            int n = 0;
            for (JsonElement e : a.getAsJsonArray("att")) {
                JsonObject x = e.getAsJsonObject();
                JsonArray xp = new JsonArray();
                if (x.has("caption")) xp.add(kv("caption", s(x, "caption")));
                atts.add(obj("AttachmentID", i(x, "id", 0), "ArticleID", id, "FileName", x.has("file") ? s(x, "file") : "image" + s(x, "id") + ".png",
                        "ContentType", x.has("type") ? s(x, "type") : "image/png", "Sequence", ++n, "ExtendProperties", xp));
            }
        }
        String plain = s(a, "plain");
        String body = a.has("body") ? s(a, "body") : "<p>" + plain + "</p>";
        if (plain.isEmpty()) plain = body.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        String publish = a.has("publish") ? s(a, "publish") : "2024-01-01T00:00:00";
        return obj("ArticleID", id, "SeriesID", i(a, "series", 1), "Title", s(a, "title"), "Subject", s(a, "subject"),
                "Body", body, "PlainBody", plain, "CreateDateTime", publish, "UpdateDateTime", publish, "PublishDateTime", publish,
                "ExpireDateTime", a.has("expire") ? s(a, "expire") : "2099-12-31T23:59:59", "ExtendProperties", props, "Attachments", atts);
    }

    private JsonArray articles(JsonArray list, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(article(e.getAsJsonObject(), lang));
        return out;
    }

    private JsonObject event(String id) {
        for (JsonElement e : seedArray("events")) {
            if (s(e.getAsJsonObject(), "id").equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean expired(JsonObject article) {
        return s(article, "ExpireDateTime").compareTo(LocalDateTime.now().toString()) < 0;
    }

    private StubServer.Resp home(String lang, StubServer.Req r) {
        String rights = r.p("rights", "0").trim();
        JsonArray sections = new JsonArray(), banners = new JsonArray();
        for (JsonElement e : seedArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            boolean shown = !sec.has("rights");
            if (!shown) for (JsonElement x : sec.getAsJsonArray("rights")) shown |= x.getAsString().equals(rights);
            if (shown) sections.add(article(sec, lang));
        }
        for (JsonElement id : srv.seed.getAsJsonArray("banners")) {
            JsonObject a = article(event(id.getAsString()), lang);
            if (!expired(a)) banners.add(a);
        }
        return json(obj("Logo", srv.baseUrl() + "/static/logo.png", "RegList", banners, "SectionList", sections));
    }

    private StubServer.Resp eventMessage(StubServer.Req r) {
        String lang = r.lang();
        JsonObject messages = srv.seed.getAsJsonObject("eventMessages");
        JsonObject forEvent = messages.has(r.p("eventID", "")) ? messages.getAsJsonObject(r.p("eventID")) : messages.getAsJsonObject("default");
        String type = "g".equalsIgnoreCase(r.p("msgType")) ? "g" : "s";
        return json(obj("Msg", srv.loc(forEvent.get(type), lang)));
    }

    private List<JsonObject> publishedEvents(String lang) {
        List<JsonObject> list = new ArrayList<>();
        String now = LocalDateTime.now().toString();
        for (JsonElement e : seedArray("events")) {
            JsonObject a = article(e.getAsJsonObject(), lang);
            if (s(a, "PublishDateTime").compareTo(now) <= 0) list.add(a);
        }
        list.sort(Comparator.comparing((JsonObject a) -> s(a, "PublishDateTime")).reversed());
        return list;
    }

    private StubServer.Resp eventList(String lang, StubServer.Req r) {
        int page = Math.max(1, parseInt(r.p("page"), 1));
        int size = i(srv.settings, "eventPageSize", 10);
        List<JsonObject> all = publishedEvents(lang);
        JsonArray out = new JsonArray();
        for (int n = (page - 1) * size; n < Math.min(all.size(), page * size); n++) out.add(obj("Article", all.get(n)));
        return json(obj("ArticleList", out));
    }

    private StubServer.Resp eventDetail(String lang, StubServer.Req r) {
        JsonObject e = event(r.p("article"));
        return e == null ? error(404, "no such event") : json(obj("Article", article(e, lang)));
    }

    private StubServer.Resp ebooks(String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seedArray("ebooks")) {
            JsonObject book = e.getAsJsonObject();
            out.add(obj("EBook", article(book.getAsJsonObject("article"), lang), "Folder", s(book, "folder")));
        }
        return json(obj("EBooks", out));
    }

    private StubServer.Resp ebookPages(StubServer.Req r) {
        JsonArray pages = new JsonArray();
        for (JsonElement e : seedArray("ebooks")) {
            JsonObject book = e.getAsJsonObject();
            if (!s(book, "folder").equals(r.p("folder", ""))) continue;
            for (int n = 1; n <= i(book, "pages", 0); n++) {
                pages.add(obj("Category", "page", "PageUrl", srv.baseUrl() + "/static/ebook/" + s(book, "folder") + "/p" + n + ".png"));
            }
        }
        return json(obj("PageList", pages));
    }

    private StubServer.Resp unsubscribe(StubServer.Req r) {
        String email = r.p("memberEmail", "").trim();
        if (!email.matches(EMAIL)) return json(obj("Result", false));
        for (JsonObject m : srv.members.values()) {
            if (s(m, "Email").equalsIgnoreCase(email)) m.addProperty("Newsletter", 0);
        }
        return json(obj("Result", true));
    }

    StubServer.Resp cmsPdf(StubServer.Req r) {
        String raw = StubServer.decode(r.rawQuery == null ? "" : r.rawQuery);
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("download/(\\d+)-(\\d+)-(\\d+)/(.+)").matcher(raw);
        JsonObject att = mt.matches() ? attachment(mt.group(3)) : null;
        if (att == null || !"application/pdf".equals(s(att, "type")) || !s(att, "article").equals(mt.group(2))) {
            return error(404, "no such document");
        }
        return StubServer.pdf(mt.group(4));
    }

    StubServer.Resp eventRegistration(String id, StubServer.Req r) {
        JsonObject e = event(id);
        if (e == null) return html(404, srv.text("eventTitle", "zh"), "");
        JsonObject a = article(e, "zh");
        String tier = "G".equalsIgnoreCase(r.p("mtype")) ? "1" : "S".equalsIgnoreCase(r.p("mtype")) ? "2" : "0";
        String open = extendProperty(a, "p_Register", "");
        String title = s(a, "Subject");
        if (expired(a)) return html(410, title, "<p>" + srv.text("eventExpired", "zh") + "</p>");
        if (!("," + open + ",").contains("," + tier + ",") && !("," + open + ",").contains(",0,")) {
            return html(403, title, "<p>" + srv.text("eventClosed", "zh") + "</p>");
        }
        return html(200, title, "<p>" + srv.text("eventRegistered", "zh", title) + "</p>");
    }

    /** The value of one of an article's extend properties, or the fallback. */
    private static String extendProperty(JsonObject a, String key, String fallback) {
        for (JsonElement p : a.getAsJsonArray("ExtendProperties")) {
            if (key.equals(s(p.getAsJsonObject(), "Key"))) return s(p.getAsJsonObject(), "Value");
        }
        return fallback;
    }

    // ---- push API and version check ----

    StubServer.Resp push(String call, StubServer.Req r) {
        switch (call) {
            case "getusertoken": {
                String token = r.p("Token", "");
                if (token.isEmpty()) return json(obj("result", "fail: no token"));
                deviceTokens.put(token, obj("UserId", r.p("UserId", ""), "Token", token, "AppName", r.p("AppName", ""),
                        "EquipmentName", r.p("EquipmentName", ""), "at", LocalDateTime.now().toString()));
                return json(obj("result", "success"));
            }
            case "getlookstates": {
                String pushId = r.p("pushId", ""), token = r.p("token", "");
                if (!pushId.matches("\\d+") || token.isEmpty()) return json(obj("result", "fail"));
                return json(obj("result", "success"));
            }
            default: {
                JsonObject e = event(r.p("eventId"));
                if (e == null) return json(obj("IsExpired", true, "ExpiredMsg", srv.text("eventExpired", "zh"), "Data", ""));
                JsonObject a = article(e, "zh");
                String href = extendProperty(a, "p_Href", srv.baseUrl() + "/Event/Register/" + s(a, "ArticleID"));
                return json(obj("IsExpired", expired(a), "ExpiredMsg", srv.text("eventExpired", "zh"), "Data", href));
            }
        }
    }

    StubServer.Resp versionCheck(StubServer.Req r) {
        JsonObject v = srv.settings.getAsJsonObject("version");
        String app = r.p("appVersion", "").trim();
        String action = app.isEmpty() ? "NoUpdate"
                : compareVersions(app, s(v, "minimum")) < 0 ? "ForceUpdate"
                : compareVersions(app, s(v, "latest")) < 0 ? "CanUpdate" : "NoUpdate";
        return json(obj("VersionCheckAction", action, "AppStoreAppId", s(v, "appStoreAppId"),
                "CurrVersionDesc", s(v, "description").replace("{latest}", s(v, "latest"))));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int p = n < x.length ? parseInt(x[n].replaceAll("\\D", ""), 0) : 0;
            int q = n < y.length ? parseInt(y[n].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
