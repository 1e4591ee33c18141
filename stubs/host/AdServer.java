package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad server behind the http://ads.example/ URLs in the code. It runs on
 * loopback, and start() points the JVM's HTTP proxy (http.proxyHost, http.proxyPort) at it, so
 * the URLs stay as they are. AdsFullReq.aspx answers one full-screen ad as FullAdsParser reads it
 * (values URL-encoded, no whitespace between tags), image paths (*.png) get a generated image,
 * and each AdsFullClick.aspx hit is recorded in clicks. With hasAd false it answers no ad.
 */
public class AdServer {

	public static final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());
	public static boolean hasAd = true;
	static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {

				@Override
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server.start();
		}
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.endsWith("/AdsFullReq.aspx") && hasAd) {
			body = ("<Ads><Src>" + encode("http://ads.example/Android/FullAd/full_ad.png") + "</Src>"
					+ "<Link>" + encode("http://ads.example/Android/FullAd/app.aspx?id=1") + "</Link>"
					+ "<Id>1</Id><Counter>3</Counter><Times>5</Times></Ads>").getBytes("UTF-8");
		} else if (path.endsWith("/AdsFullClick.aspx")) {
			clicks.add(exchange.getRequestURI().getRawQuery());
			body = "OK".getBytes("UTF-8");
		} else if (path.endsWith(".png")) {
			body = image(path);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null) {
			out.write(body);
		}
		out.close();
	}

	static String encode(String value) throws IOException {
		return URLEncoder.encode(value, "UTF-8");
	}

	// A solid rectangle in a colour taken from the path, so each image looks different.
	static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 120);
		g.setColor(new Color(path.hashCode() & 0xFFFFFF));
		g.fillRect(10, 10, 100, 100);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
