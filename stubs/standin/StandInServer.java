// Stand-in for the SDK vendor's servers (sign-in, pay center, ad notices), which cannot be had
// here: one plain HTTP server on 127.0.0.1:8080 that the host names in stubs/hosts lead to. All of
// its answers come from the requests it got and from its settings. It is a billing stand-in: it
// answers every trade unpaid and offers no TPlayTest; only test code may change that.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer
{
	public static final int PORT = 8080;
	private static final String PAY_HOST = "http://pay.paycenter.example:" + PORT;
	private static StandInServer running;

	/** Settings of the init answer (act=1) and the update file it points at. */
	public volatile boolean isDownload = false;
	public static final String UPDATE_URL = "http://login.sdkvendor.example:" + PORT + "/download/update.apk";
	public volatile String updateUrl = UPDATE_URL;
	public volatile String updatePackage = "air.com.sunweb.beiou.update";
	public volatile boolean isForce = false;
	public volatile String prompt = "发现新版本，是否下载？";
	public volatile byte[] updateFile = "stand-in update package".getBytes(StandardCharsets.UTF_8);

	/** Settings of the pay center. */
	public static final String SHOW_TYPE = "google-mycardingame-mycardpoint-mycardbilling-mol-molpoints-gamesberry"
			+ "-gashcard-gashpoint-gashbillingtwd-gashbillingkrw-gashbillingmyr-paypal-renlalio-tstore-kt";
	public volatile String showType = SHOW_TYPE;
	public volatile String forbidPackname = "cc.cz.madkite.freedom";
	public volatile String payDesc = "1. 选择支付方式并完成付款。\\n2. 到账后返回游戏即可。";
	public volatile int queryResult = 2;
	public volatile String gashPrices = "150-300-500-1000";
	public volatile String myCardPayments = "[{\"id\":\"MC01\",\"name\":\"MyCard 会员扣点\",\"prices\":"
			+ "[{\"value\":150,\"serviceId\":\"S150\"},{\"value\":350,\"serviceId\":\"S350\"}]},"
			+ "{\"id\":\"MC02\",\"name\":\"MyCard 电信小额\",\"prices\":[{\"value\":50,\"serviceId\":\"T50\"}]}]";
	/** When set, every request is answered with an empty body, as by a server that is down behind its proxy. */
	public volatile boolean silent = false;
	/** The Play Store's key pair for this app: prepare hands out the public half. */
	public final KeyPair googleKey;

	/** State built from the requests; each entry of requests is the URL as sent, then the parameters of URL and body. */
	public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	public final Map<String, String> sessions = new HashMap<String, String>();
	public final Map<String, Map<String, String>> trades = new LinkedHashMap<String, Map<String, String>>();
	public final List<Map<String, String>> ipnPosts = new ArrayList<Map<String, String>>();
	public final List<String> requests = new ArrayList<String>();
	private int noticeVersion = 0;
	private Map<String, Object> notice;

	private final HttpServer server;
	private final Gson gson = new Gson();

	private StandInServer() throws IOException
	{
		try
		{
			// A new 1024-bit RSA pair is made each time the process starts the server, so the
			// public key that prepare returns for payType google changes from run to run, unlike
			// the Play Store, which keeps one licensing key per app; a signature meant to pass a
			// check against that public key has to be made with this googleKey's private half from
			// the same run.
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			googleKey = generator.generateKeyPair();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	/** Starts the server once per process and returns it. */
	public static synchronized StandInServer start() throws IOException
	{
		if (running == null)
		{
			running = new StandInServer();
		}
		return running;
	}

	/** Publishes a notice: type 1 is a notification, type 2 a picture screen. */
	public synchronized void setNotice(int type, String title, String content, String click)
	{
		noticeVersion++;
		notice = new LinkedHashMap<String, Object>();
		notice.put("type", type);
		notice.put("pricture", "http://push.sdkvendor.example:" + PORT + "/paycenteradvert/picture/" + noticeVersion + ".png");
		notice.put("title", title);
		notice.put("content", content);
		notice.put("click", click);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		synchronized (this)
		{
			requests.add(exchange.getRequestURI() + " " + p);
		}
		Object answer;
		byte[] bytes = null;
		String contentType = "application/json; charset=utf-8";
		if (silent)
		{
			answer = "";
		}
		else if (path.endsWith("/service/client/login"))
		{
			answer = login(p);
		}
		else if (path.endsWith("/pay/payservlet"))
		{
			answer = pay(p);
		}
		else if (path.endsWith("/service/client/queryIntime"))
		{
			answer = query(p.get("tradeId"));
		}
		else if (path.endsWith("/service/client/paydesc"))
		{
			answer = payDesc;
			contentType = "text/plain; charset=utf-8";
		}
		else if (path.startsWith("/paycenter/ipn/"))
		{
			p.put("payType", path.substring("/paycenter/ipn/".length()));
			synchronized (this)
			{
				ipnPosts.add(p);
			}
			answer = "<html><body>" + p.get("payType") + " " + p.get("tradeId") + "</body></html>";
			contentType = "text/html; charset=utf-8";
		}
		else if (path.equals("/paycenteradvert/service/notice"))
		{
			answer = notice(p.get("version"));
		}
		else if (path.startsWith("/paycenteradvert/picture/"))
		{
			bytes = picture();
			contentType = "image/png";
			answer = null;
		}
		else if (path.equals("/download/update.apk"))
		{
			bytes = updateFile;
			contentType = "application/vnd.android.package-archive";
			answer = null;
		}
		else
		{
			answer = null;
		}
		if (bytes == null && answer != null)
		{
			bytes = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
		}
		if (bytes == null)
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private synchronized Map<String, Object> login(Map<String, String> p)
	{
		String act = p.get("act");
		String name = p.get("userName");
		Map<String, String> user = name == null ? null : users.get(name);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("1".equals(act))
		{
			answer.put("ErrorCode", "0");
			answer.put("isDownload", isDownload);
			answer.put("url", updateUrl);
			answer.put("package", updatePackage);
			answer.put("isForce", isForce);
			answer.put("prompt", prompt);
			return answer;
		}
		if ("11".equals(act))
		{
			if (user != null)
			{
				return error("用户名已存在");
			}
			user = new HashMap<String, String>();
			user.put("passWord", p.get("passWord"));
			users.put(name, user);
			return ok(answer);
		}
		if (user == null)
		{
			return error("用户不存在");
		}
		if ("2".equals(act) || "3".equals(act))
		{
			if (!user.get("passWord").equals(p.get("passWord")))
			{
				return error("用户名或密码错误");
			}
			if ("3".equals(act))
			{
				user.put("passWord", p.get("newPassWord"));
			}
			else
			{
				answer.put("mail", String.valueOf(user.containsKey("mail")));
			}
			return ok(answer);
		}
		if ("4".equals(act))
		{
			return ok(answer);
		}
		if ("5".equals(act))
		{
			String sessionId = UUID.randomUUID().toString();
			sessions.put(sessionId, name);
			answer.put("sessionId", sessionId);
			return answer;
		}
		if ("12".equals(act))
		{
			user.put("mail", p.get("mail"));
			return ok(answer);
		}
		return error("未知请求");
	}

	private synchronized Map<String, Object> pay(Map<String, String> p)
	{
		String act = p.get("act");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("before".equals(act))
		{
			String tradeId = String.valueOf(100000 + trades.size() + 1);
			Map<String, String> trade = new HashMap<String, String>(p);
			trades.put(tradeId, trade);
			answer.put("paycenterTradeId", tradeId);
			answer.put("showType", showType);
			answer.put("forbidPackname", forbidPackname);
			return answer;
		}
		Map<String, String> trade = trades.get(p.get("paycenterTradeId"));
		if (trade == null)
		{
			return error("订单不存在");
		}
		if ("after".equals(act))
		{
			trade.put("resultCode", p.get("resultCode"));
			trade.put("after", String.valueOf(Integer.parseInt(trade.getOrDefault("after", "0")) + 1));
			answer.put("ErrorCode", 0);
			answer.put("Money", trade.get("price"));
			answer.put("MoneyType", trade.get("priceType"));
			return answer;
		}
		if (!"prepare".equals(act))
		{
			return error("未知请求");
		}
		String tradeId = p.get("paycenterTradeId");
		String payType = p.get("payType");
		trade.put("price", p.get("price"));
		trade.put("priceType", p.get("priceType"));
		trade.put("payType", payType);
		String ipn = PAY_HOST + "/paycenter/ipn/" + payType + "?tradeId=" + tradeId;
		String productId = p.get("appId") + ".item" + Math.round(Float.parseFloat(p.get("price")));
		if (payType.equals("google"))
		{
			answer.put("publickey", Base64.getEncoder().encodeToString(googleKey.getPublic().getEncoded()));
			answer.put("productId", productId);
		}
		else if (payType.startsWith("gash"))
		{
			answer.put("MSG_TYPE", "0100");
			answer.put("PCODE", "300000");
			answer.put("CID", "C" + p.get("appId"));
			answer.put("COID", tradeId);
			answer.put("CUID", payType.startsWith("gashbilling") ? payType.substring(11).toUpperCase() : "TWD");
			answer.put("AMOUNT", p.get("price"));
			answer.put("RETURN_URL", PAY_HOST + "/paycenter/ipn/gashreturn?tradeId=" + tradeId);
			answer.put("ipn", ipn);
			if (payType.startsWith("gashbilling"))
			{
				answer.put("prices", gashPrices);
				answer.put("priceType", answer.get("CUID"));
			}
			else
			{
				answer.put("PAID", payType.equals("gashcard") ? "COPGAM02" : "COPGAM01");
			}
		}
		else if (payType.equals("tstore") || payType.equals("kt"))
		{
			answer.put(payType.equals("kt") ? "kt_appId" : "t_store_appId", "OA00" + p.get("appId"));
			answer.put("productId", productId);
			answer.put("ipn", ipn);
		}
		else if (Arrays.asList("paypal", "mycardpoint", "mycardingame", "mol", "molpoints", "gamesberry", "renlalio",
				"mycardbilling").contains(payType))
		{
			answer.put("ipn", ipn);
			if (payType.equals("mycardbilling"))
			{
				answer.put("payments", myCardPayments);
			}
		}
		else
		{
			return error("不支持的支付方式");
		}
		return answer;
	}

	private synchronized Map<String, Object> query(String tradeId)
	{
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (!trades.containsKey(tradeId))
		{
			answer.put("result", 2);
			answer.put("resultDesc", "订单不存在");
			return answer;
		}
		answer.put("result", queryResult);
		answer.put("resultDesc", queryResult == 1 ? "支付成功" : queryResult == 2 ? "未支付" : "处理中");
		return answer;
	}

	private synchronized Map<String, Object> notice(String version)
	{
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("version", noticeVersion);
		boolean fresh = notice != null && !String.valueOf(noticeVersion).equals(version);
		answer.put("flag", fresh);
		if (fresh)
		{
			answer.putAll(notice);
		}
		return answer;
	}

	private static byte[] picture() throws IOException
	{
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
		{
			for (int y = 0; y < 64; y++)
			{
				image.setRGB(x, y, 0x1E88E5);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, Object> ok(Map<String, Object> answer)
	{
		answer.put("ErrorCode", "0");
		return answer;
	}

	private static Map<String, Object> error(String desc)
	{
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("ErrorCode", "1");
		answer.put("ErrorDesc", desc);
		return answer;
	}

	private static Map<String, String> params(String raw)
	{
		Map<String, String> p = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
		{
			return p;
		}
		for (String pair : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/** Forgets every user, session, trade and request, and restores the settings that tests change. */
	public synchronized void reset()
	{
		users.clear();
		sessions.clear();
		trades.clear();
		ipnPosts.clear();
		requests.clear();
		notice = null;
		noticeVersion = 0;
		isDownload = false;
		updateUrl = UPDATE_URL;
		isForce = false;
		queryResult = 2;
		showType = SHOW_TYPE;
		silent = false;
	}
}
