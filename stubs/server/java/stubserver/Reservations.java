/*
 * Part of the stand-in server (see StubServer): the restaurant and venue reservation API
 * (/CCAppWebAPI/api/...), with bookings kept in memory under the booking rules of the seed data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.b;
import static stubserver.StubServer.error;
import static stubserver.StubServer.i;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

/**
 * Seeds bookings at construction, dated by day offsets from today in the server's zone, and takes
 * booking limits from the seed's reservation rules, falling back to built-in defaults. The handle
 * method dispatches on the second segment of the lower-cased path, with a third segment starting
 * with "en" choosing English and anything else Chinese. Calls outside the first switch need an
 * active member number, or get a 403. Adding and editing a booking share one check for the date
 * window, venue, party size, slot span and per-slot capacity, while cancelling only flags the
 * booking, so its seats count as free again.
 */
final class Reservations {
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final StubServer srv;
    private final JsonObject rules;
    private final List<String[]> slots = new ArrayList<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private int nextId = 1001;

    Reservations(StubServer srv) {
        this.srv = srv;
        rules = srv.seed.getAsJsonObject("reservation");
        for (JsonElement e : rules.getAsJsonArray("slots")) slots.add(e.getAsString().split("-"));
        LocalDate today = LocalDate.now(StubServer.zone());
        for (JsonElement e : rules.getAsJsonArray("bookings")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject b = create(s(x, "member"), s(x, "venue"), today.plusDays(i(x, "day", 0)), s(x, "start"), s(x, "end"),
                    i(x, "people", 2), s(x, "remarks"), s(x, "tel"), "0");
            b.addProperty("BookingCategory", x.has("category") ? s(x, "category") : "D");
            b.addProperty("BookingType", x.has("type") ? s(x, "type") : "A");
            b.addProperty("ActivityName", s(x, "activity"));
            b.addProperty("IsCancelled", b(x, "cancelled"));
            b.addProperty("CheckedIn", b(x, "checkedIn"));
        }
    }

    private JsonObject create(String member, String venue, LocalDate date, String start, String end, int people,
                              String remarks, String tel, String langType) {
        int sameDay = 1;
        for (JsonObject b : bookings) {
            if (s(b, "Venue").equals(venue) && s(b, "Date").equals(date.toString())) sameDay++;
        }
        JsonObject b = obj("BookingId", String.valueOf(nextId++),
                "BookingNo", venue + date.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%03d", sameDay),
                "MemberNumber", StubServer.normalizeMemberNo(member), "Venue", venue, "Date", date.toString(), "Start", start,
                "End", end, "PeopleCount", people, "Remarks", remarks, "BookingTel", tel, "LangType", langType,
                "BookingCategory", "D", "BookingType", "A", "ActivityName", "", "IsCancelled", false, "CheckedIn", false,
                "CreatedAt", LocalDateTime.now().toString());
        bookings.add(b);
        return b;
    }

    JsonArray bookingsOf(String memberNo) {
        JsonArray out = new JsonArray();
        mine(memberNo).forEach(b -> out.add(b.deepCopy()));
        return out;
    }

    /** The venues in one language, as GetAddressInfoList and ClubAddress send them. */
    JsonArray venues(String lang) {
        JsonArray out = srv.loc(rules.get("venues"), lang).getAsJsonArray();
        for (JsonElement e : out) {
            e.getAsJsonObject().remove("capacity");
            e.getAsJsonObject().remove("bookableUntil");
        }
        return out;
    }

    StubServer.Resp handle(String path, StubServer.Req r) {
        String[] seg = path.toLowerCase(Locale.ROOT).split("/");
        String call = seg.length > 1 ? seg[1] : "";
        String lang = seg.length > 2 && seg[2].startsWith("en") ? "en" : "zh";
        switch (call) {
            case "getattachmenturl": return json(new JsonPrimitive(srv.loc(rules.get("splash"), lang).getAsString()));
            case "getservertime": return json(obj("ServerTime", LocalDateTime.now(StubServer.zone()).format(SECONDS)));
            case "getaddressinfolist": return json(obj("Addresses", venues(lang)));
            case "getlaninfolist": return json(obj("SectionList", srv.loc(rules.get("sections"), lang)));
            case "bookinginfo": return bookingInfo(r);
            case "isallfacilityinfo": return seats(r);
            default:
        }
        JsonObject member = srv.activeMember(r.p("MemberNumber"));
        if (member == null) return error(403, "not an active member: " + r.p("MemberNumber"));
        String no = s(member, "MemberNo");
        switch (call) {
            case "memberbookingcount":
                return json(obj("BookingCount", mine(no).stream().filter(this::upcoming).count()));
            case "blockinginfo": {
                LocalDate until = blockedUntil(no);
                return json(obj("BlockStatus", until != null, "UnBlockDay", until == null ? "" : until.toString()));
            }
            case "bookingtimes": {
                LocalDate date = date(r.p("BookingDate"));
                if (date == null) return error(400, "BookingDate must be yyyy-MM-dd");
                return json(obj("BookingTimes", sameDay(no, date)));
            }
            case "bookingrecordinfo": return add(member, r);
            case "editbookingrecordinfo": return edit(no, r);
            case "cancelledbookingrecordinfo": return cancel(no, r);
            case "memberbookinglist": return list(no, r);
            default: return error(404, "no such call: " + path);
        }
    }

    // ---- state of a booking ----

    private LocalDateTime at(JsonObject b, String field) {
        return LocalDateTime.of(LocalDate.parse(s(b, "Date")), LocalTime.parse(s(b, field)));
    }

    private boolean ended(JsonObject b) {
        return at(b, "End").isBefore(LocalDateTime.now(StubServer.zone()));
    }

    private boolean started(JsonObject b) {
        return !at(b, "Start").isAfter(LocalDateTime.now(StubServer.zone()));
    }

    private boolean upcoming(JsonObject b) {
        return !b(b, "IsCancelled") && !b(b, "CheckedIn") && !ended(b);
    }

    /** "True" attended, "False" absent (ended without check-in), "" otherwise. */
    private String present(JsonObject b) {
        if (b(b, "CheckedIn")) return "True";
        return !b(b, "IsCancelled") && ended(b) ? "False" : "";
    }

    private List<JsonObject> mine(String no) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings) {
            if (s(b, "MemberNumber").equals(no)) list.add(b);
        }
        return list;
    }

    private long sameDay(String no, LocalDate date) {
        return mine(no).stream().filter(b -> !b(b, "IsCancelled") && s(b, "Date").equals(date.toString())).count();
    }

    /** The day a block lifts when the member missed enough bookings lately, else null. */
    private LocalDate blockedUntil(String no) {
        LocalDate today = LocalDate.now(StubServer.zone());
        int days = i(rules, "blockDays", 30);
        List<LocalDate> absences = new ArrayList<>();
        for (JsonObject b : mine(no)) {
            LocalDate d = LocalDate.parse(s(b, "Date"));
            if ("False".equals(present(b)) && !d.isBefore(today.minusDays(days))) absences.add(d);
        }
        if (absences.size() < i(rules, "blockAfterAbsences", 2)) return null;
        LocalDate until = absences.stream().max(Comparator.naturalOrder()).get().plusDays(days);
        return until.isAfter(today) ? until : null;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().substring(0, 10));
        } catch (Exception e) {
            return null;
        }
    }

    // ---- the booking rules ----

    private boolean bookable(LocalDate date) {
        LocalDateTime now = LocalDateTime.now(StubServer.zone());
        LocalDate first = now.getHour() < i(rules, "sameDayCutoffHour", 11) ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        return !date.isBefore(first) && !date.isAfter(now.toLocalDate().plusDays(i(rules, "daysAhead", 3)));
    }

    private JsonObject venue(String category, LocalDate date) {
        for (JsonElement e : rules.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            if (s(v, "Category").equals(category)
                    && (!v.has("bookableUntil") || date.toString().compareTo(s(v, "bookableUntil")) <= 0)) return v;
        }
        return null;
    }

    /** People already booked at a venue in one slot, leaving out one booking (being edited). */
    private int booked(String venue, LocalDate date, int slot, String exceptId) {
        int people = 0;
        for (JsonObject b : bookings) {
            if (b(b, "IsCancelled") || !s(b, "Venue").equals(venue) || !s(b, "Date").equals(date.toString())
                    || s(b, "BookingId").equals(exceptId)) continue;
            if (s(b, "Start").compareTo(slots.get(slot)[0]) <= 0 && s(b, "End").compareTo(slots.get(slot)[1]) >= 0) {
                people += i(b, "PeopleCount", 0);
            }
        }
        return people;
    }

    private boolean full(String venue, LocalDate date, int slot, int people, String exceptId) {
        JsonObject v = venue(venue, date);
        if (v == null || !bookable(date)) return true;
        LocalDateTime start = LocalDateTime.of(date, LocalTime.parse(slots.get(slot)[0]));
        if (!start.isAfter(LocalDateTime.now(StubServer.zone()))) return true;
        return booked(venue, date, slot, exceptId) + people > i(v, "capacity", 0);
    }

    /** Why a booking can't be made as asked, or null when it can. */
    private String refusal(String venue, LocalDate date, String start, String end, int people, String exceptId) {
        if (date == null || !bookable(date)) return "the date is outside the booking window";
        if (venue(venue, date) == null) return "the venue can't be booked on that date";
        if (people < 1 || people > i(rules, "maxPeople", 8)) return "party size must be 1 to " + i(rules, "maxPeople", 8);
        int first = -1, last = -1;
        for (int n = 0; n < slots.size(); n++) {
            if (slots.get(n)[0].equals(start)) first = n;
            if (slots.get(n)[1].equals(end)) last = n;
        }
        if (first < 0 || last < first || last - first + 1 > i(rules, "maxSlots", 2)) return "times must cover 1 to " + i(rules, "maxSlots", 2) + " adjacent slots";
        for (int n = first; n <= last; n++) {
            if (full(venue, date, n, people, exceptId)) return "slot " + slots.get(n)[0] + " is full";
        }
        return null;
    }

    // ---- calls ----

    private StubServer.Resp seats(StubServer.Req r) {
        LocalDate date = date(r.p("BookingDate", ""));
        int people = ClubApi.parseInt(r.p("PeopleCount"), 0);
        if (date == null || people < 1) return error(400, "BookingDate and PeopleCount are required");
        JsonObject o = new JsonObject();
        for (int n = 0; n < slots.size(); n++) {
            o.addProperty("IsAll" + (n + 1), full(r.p("Venue", ""), date, n, people, null));
            o.addProperty("Time" + (n + 1), slots.get(n)[0] + "-" + slots.get(n)[1]);
        }
        return json(o);
    }

    private StubServer.Resp add(JsonObject member, StubServer.Req r) {
        String no = s(member, "MemberNo");
        LocalDate until = blockedUntil(no);
        if (until != null) return error(409, "member is blocked until " + until);
        LocalDate date = date(r.p("BookingDate", ""));
        int people = ClubApi.parseInt(r.p("PeopleCount"), 0);
        String venue = r.p("Venue", ""), start = r.p("StartTime", "").trim(), end = r.p("EndTime", "").trim();
        String why = refusal(venue, date, start, end, people, null);
        if (why == null && sameDay(no, date) >= i(rules, "maxPerDay", 2)) why = "at most " + i(rules, "maxPerDay", 2) + " bookings a day";
        if (why != null) return error(409, why);
        String langType = "1".equals(r.p("LangType")) ? "1" : "0";
        JsonObject b = create(no, venue, date, start, end, people, r.p("Remarks", ""), r.p("BookingTel", ""), langType);
        String lang = "1".equals(langType) ? "en" : "zh";
        String to = s(b, "BookingTel").isEmpty() ? s(member, "Phone") : s(b, "BookingTel").replaceAll("^\\d+ ", "");
        srv.send(to, s(member, "PhonePrefix"), srv.text("bookingSms", lang, s(b, "BookingNo"), date, start, end, people), null);
        return json(obj("BookingNo", s(b, "BookingNo"), "BookingId", s(b, "BookingId")));
    }

    private JsonObject find(String id) {
        for (JsonObject b : bookings) {
            if (s(b, "BookingId").equals(id == null ? "" : id.trim())) return b;
        }
        return null;
    }

    private StubServer.Resp edit(String no, StubServer.Req r) {
        JsonObject b = find(r.p("BookingId"));
        boolean ok = b != null && s(b, "MemberNumber").equals(no) && !b(b, "IsCancelled") && !started(b)
                && "D".equals(s(b, "BookingCategory")) && "A".equals(s(b, "BookingType"))
                && s(b, "Date").equals(String.valueOf(date(r.p("BookingDate", "")))) && s(b, "Venue").equals(r.p("Venue"));
        int people = ClubApi.parseInt(r.p("PeopleCount"), 0);
        String start = r.p("StartTime", "").trim(), end = r.p("EndTime", "").trim();
        ok = ok && refusal(s(b, "Venue"), LocalDate.parse(s(b, "Date")), start, end, people, s(b, "BookingId")) == null;
        if (ok) {
            b.addProperty("Start", start);
            b.addProperty("End", end);
            b.addProperty("PeopleCount", people);
            b.addProperty("Remarks", r.p("Remarks", ""));
            b.addProperty("BookingTel", r.p("BookingTel", s(b, "BookingTel")));
        }
        return json(obj("Result", ok));
    }

    private StubServer.Resp cancel(String no, StubServer.Req r) {
        JsonObject b = find(r.p("BookingId"));
        boolean ok = b != null && s(b, "MemberNumber").equals(no) && !b(b, "IsCancelled") && !started(b);
        if (ok) b.addProperty("IsCancelled", true);
        return json(obj("Result", ok));
    }

    private StubServer.Resp bookingInfo(StubServer.Req r) {
        JsonObject b = find(r.p("BookingId"));
        if (b == null) return error(404, "no such booking");
        return json(obj("BookingID", s(b, "BookingId"), "BookingNo", s(b, "BookingNo"), "PeopleCount", i(b, "PeopleCount", 0),
                "PresentCount", b(b, "CheckedIn") ? i(b, "PeopleCount", 0) : 0, "BookingDate", s(b, "Date") + "T00:00:00",
                "Present", present(b), "TimeInterval", s(b, "Start") + "-" + s(b, "End"), "DayOfWeek", dayOfWeek(b),
                "Venue", s(b, "Venue"), "StartTime", s(b, "Date") + "T" + s(b, "Start") + ":00",
                "EndTime", s(b, "Date") + "T" + s(b, "End") + ":00", "Remarks", s(b, "Remarks"),
                "IsCancelled", b(b, "IsCancelled") ? "True" : "False", "BookingTel", s(b, "BookingTel")));
    }

    /** 0 = Sunday .. 6 = Saturday. */
    private static int dayOfWeek(JsonObject b) {
        return LocalDate.parse(s(b, "Date")).getDayOfWeek().getValue() % 7;
    }

    private StubServer.Resp list(String no, StubServer.Req r) {
        boolean upcomingList = !"2".equals(r.p("PresentStatus", "1").trim());
        int rows = Math.max(1, ClubApi.parseInt(r.p("RowCount"), 20)), page = Math.max(1, ClubApi.parseInt(r.p("PageCount"), 1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : mine(no)) {
            if (upcoming(b) == upcomingList) list.add(b);
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject b) -> s(b, "Date") + s(b, "Start"));
        list.sort(upcomingList ? order : order.reversed());
        JsonArray rowsOut = new JsonArray();
        for (int n = (page - 1) * rows; n < Math.min(list.size(), page * rows); n++) {
            JsonObject b = list.get(n);
            rowsOut.add(obj("BookingNo", s(b, "BookingNo"), "BookId", s(b, "BookingId"), "PeopleCount", i(b, "PeopleCount", 0),
                    "Present", present(b), "BookingCategory", s(b, "BookingCategory"), "BookingType", s(b, "BookingType"),
                    "Remarks", s(b, "Remarks"), "Venue", s(b, "Venue"), "IsCancelled", b(b, "IsCancelled"),
                    "TimeInterval", s(b, "Start") + "-" + s(b, "End"), "DayOfWeek", dayOfWeek(b),
                    "BookingDate", s(b, "Date") + "T00:00:00", "StartTime", s(b, "Date") + "T" + s(b, "Start") + ":00",
                    "EndTime", s(b, "Date") + "T" + s(b, "End") + ":00", "ActivityName", s(b, "ActivityName")));
        }
        JsonArray members = new JsonArray();
        members.add(obj("MemberNumber", no, "TotalCount", list.size(), "bookingList", rowsOut));
        return json(obj("memberBooklist", members));
    }
}
