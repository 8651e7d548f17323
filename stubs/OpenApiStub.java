/*
 * Local stand-in for the two public Open API operations that wthr-comm-server calls; it is not the
 * real service. It answers from the request and from its data file, openapi-stub.txt beside this
 * file (service keys it accepts, stations with their hourly measurements, forecast grids):
 *   GET /B552584/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty   air pollution of a station
 *   GET /1360000/VilageFcstInfoService/getVilageFcst                   village forecast of a grid
 * Start (no build needed): java stubs/OpenApiStub.java [port]   (port 18080 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class OpenApiStub {
    static final Set<String> KEYS = new HashSet<>();
    /** station name -> hour of day -> so2 co o3 no2 pm10 pm25 khai */
    static final Map<String, Map<Integer, String[]>> AIR = new HashMap<>();
    /** "nx,ny" -> mean temperature */
    static final Map<String, Integer> GRIDS = new HashMap<>();
    static final String[] AIR_NAMES = { "so2", "co", "o3", "no2", "pm10", "pm25", "khai" };
    /** upper bounds of grades 1, 2 and 3 (above the last: 4), in AIR_NAMES order */
    static final double[][] GRADE_BOUNDS = { { 0.02, 0.05, 0.15 }, { 2, 9, 15 }, { 0.03, 0.09, 0.15 },
            { 0.03, 0.06, 0.2 }, { 30, 80, 150 }, { 15, 35, 75 }, { 50, 100, 250 } };
    static final String[] CATEGORIES = { "TMP", "SKY", "PTY", "PCP", "SNO" };
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path source = Path.of(OpenApiStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String line : Files.readAllLines(source.resolveSibling("openapi-stub.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("key")) {
                KEYS.add(f[1]);
            } else if (f[0].equals("air")) {
                AIR.computeIfAbsent(f[1], k -> new HashMap<>()).put(Integer.parseInt(f[2]), List.of(f).subList(3, 10).toArray(new String[0]));
            } else if (f[0].equals("grid")) {
                GRIDS.put(f[1] + "," + f[2], Integer.parseInt(f[3]));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/B552584/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty", ex -> answer(ex, OpenApiStub::air));
        server.createContext("/1360000/VilageFcstInfoService/getVilageFcst", ex -> answer(ex, OpenApiStub::forecast));
        server.start();
        System.out.println("OpenApiStub listening on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange ex, Function<Map<String, String>, String> operation) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String error = KEYS.contains(query.get("serviceKey")) ? null : header("30");
        byte[] body = (error != null ? error : operation.apply(query)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Measurements of the last 24 hours up to the current one, newest first (midnight as 24:00). */
    static String air(Map<String, String> q) {
        String station = q.get("stationName");
        if (station == null || station.isBlank()) {
            return header("11");
        }
        if (!"DAILY".equals(q.get("dataTerm"))) {
            return header("10");
        }
        List<String> items = new ArrayList<>();
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        // Each day the stub repeats the data file's values for the same hour of day. The public
        // service returns the readings actually recorded at the station.
        for (int i = 0; i < 24 && AIR.containsKey(station); i++, hour = hour.minusHours(1)) {
            String[] v = AIR.get(station).get(hour.getHour());
            if (v == null) {
                continue;
            }
            String dataTime = hour.getHour() == 0
                    ? hour.minusDays(1).toLocalDate() + " 24:00"
                    : hour.toLocalDate() + String.format(" %02d:00", hour.getHour());
            StringBuilder item = new StringBuilder("{\"dataTime\":\"" + dataTime + "\"");
            for (int n = 0; n < AIR_NAMES.length; n++) {
                int grade = 1;
                while (grade < 4 && Double.parseDouble(v[n]) > GRADE_BOUNDS[n][grade - 1]) {
                    grade++;
                }
                item.append(",\"").append(AIR_NAMES[n]).append("Value\":\"").append(v[n])
                    .append("\",\"").append(AIR_NAMES[n]).append("Grade\":\"").append(grade).append('"');
                if (n == 4 || n == 5) {
                    item.append(",\"").append(AIR_NAMES[n]).append("Grade1h\":\"").append(grade).append('"');
                }
            }
            items.add(item.append('}').toString());
        }
        return body(q, items, "\"items\":[%s]");
    }

    /** Forecast of each hour after the base time, derived from the grid and the hour. */
    static String forecast(Map<String, String> q) {
        for (String name : new String[] { "base_date", "base_time", "nx", "ny" }) {
            if (q.get(name) == null || q.get(name).isBlank()) {
                return header("11");
            }
        }
        String baseTime = q.get("base_time");
        LocalDateTime base;
        int nx, ny;
        try {
            base = LocalDate.parse(q.get("base_date"), DAY).atTime(Integer.parseInt(baseTime) / 100, 0);
            nx = Integer.parseInt(q.get("nx"));
            ny = Integer.parseInt(q.get("ny"));
        } catch (RuntimeException e) {
            return header("10");
        }
        if (!baseTime.matches("(02|05|08|11|14|17|20|23)00")) {
            return header("10");
        }
        Integer meanTemp = GRIDS.get(nx + "," + ny);
        if (base.isAfter(LocalDateTime.now()) || meanTemp == null) {
            return header("03");
        }
        List<String> items = new ArrayList<>();
        for (int h = 1; h <= 72; h++) {
            LocalDateTime at = base.plusHours(h);
            long epochHour = at.toEpochSecond(ZoneOffset.UTC) / 3600;
            // Sky, rain and amounts come from a fixed formula of grid and hour, and the
            // temperature is a daily sine around the grid's mean from the data file. The public
            // service returns issued forecasts, so these values only have the right form.
            int k = (int) Math.floorMod(nx * 7 + ny * 13 + epochHour * 3, 10);
            long tmp = meanTemp + Math.round(4 * Math.sin(2 * Math.PI * (at.getHour() - 9) / 24));
            int sky = k < 4 ? 1 : k < 7 ? 3 : 4;
            int pty = k == 9 ? (tmp <= 0 ? 3 : 1) : 0;
            String amount = String.valueOf(0.5 + Math.floorMod(nx + ny + epochHour, 6));
            String[] values = { String.valueOf(tmp), String.valueOf(sky), String.valueOf(pty),
                    pty == 1 ? amount : "0", pty == 3 ? amount : "0" };
            for (int c = 0; c < CATEGORIES.length; c++) {
                items.add(String.format("{\"baseDate\":\"%s\",\"baseTime\":\"%s\",\"category\":\"%s\",\"fcstDate\":\"%s\",\"fcstTime\":\"%s\",\"fcstValue\":\"%s\",\"nx\":%d,\"ny\":%d}",
                        q.get("base_date"), baseTime, CATEGORIES[c], at.format(DAY), String.format("%02d00", at.getHour()), values[c], nx, ny));
            }
        }
        return body(q, items, "\"dataType\":\"JSON\",\"items\":{\"item\":[%s]}");
    }

    /** The page that numOfRows and pageNo ask for, with the header of a normal answer. */
    static String body(Map<String, String> q, List<String> items, String itemsFormat) {
        int rows, page;
        try {
            rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
            page = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        } catch (NumberFormatException e) {
            return header("10");
        }
        if (rows < 1 || page < 1) {
            return header("10");
        }
        int from = (int) Math.min((long) (page - 1) * rows, items.size());
        String pageItems = String.join(",", items.subList(from, Math.min(from + rows, items.size())));
        return response("00", String.format("{" + itemsFormat + ",\"pageNo\":%d,\"numOfRows\":%d,\"totalCount\":%d}",
                pageItems, page, rows, items.size()));
    }

    static String header(String code) {
        return response(code, null);
    }

    static String response(String code, String body) {
        String msg = switch (code) {
            case "00" -> "NORMAL_SERVICE";
            case "03" -> "NODATA_ERROR";
            case "10" -> "INVALID_REQUEST_PARAMETER_ERROR";
            case "11" -> "NO_MANDATORY_REQUEST_PARAMETERS_ERROR";
            default -> "SERVICE_KEY_IS_NOT_REGISTERED_ERROR";
        };
        return "{\"response\":{\"header\":{\"resultCode\":\"" + code + "\",\"resultMsg\":\"" + msg + "\"}"
                + (body == null ? "" : ",\"body\":" + body) + "}}";
    }
}
