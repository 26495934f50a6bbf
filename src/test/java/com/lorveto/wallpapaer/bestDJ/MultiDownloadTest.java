/*
 * Runs MultiDownloadNew and Download against a loopback HttpServer that serves fixed random bytes
 * and records every Range header it receives. The tests check that a five-part download rebuilds
 * the exact bytes from five ranged requests and keeps its part files. They check that part files
 * or a partial destination already on disk are resumed from their length, and that the
 * two-argument form keeps parts beside the file. They also check that an unsized response or a bad
 * address ends without a file, and how speeds are formatted.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MultiDownloadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * 307207 bytes split into five parts of 61441 leaves 2 bytes over, which the joined file must
	 * still contain.
	 */
	private final byte[] served = new byte[300 * 1024 + 7];
	/**
	 * The handler runs on server pool threads while the test thread reads the list, so a
	 * concurrent list is used.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<String>();
	private HttpServer server;
	private String url;

	/** Serves the bytes on the loopback, answering a Range request with 206 and the bytes asked for. */
	@Before
	public void serve() throws Exception {
		// Seed 7 gives the same content on every run.
		new Random(7).nextBytes(served);
		// Port 0 lets the system pick a free port; the URL is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool answers the part requests at the same time instead of one after another.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/pic.jpg", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			int from = 0;
			int to = served.length - 1;
			if (range != null) {
				ranges.add(range);
				// Expects "bytes=from-to" with both bounds present, as the downloader sends them.
				String[] bounds = range.substring("bytes=".length()).split("-");
				from = Integer.parseInt(bounds[0]);
				to = Integer.parseInt(bounds[1]);
				exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + served.length);
			}
			// For "bytes=0-61440" this sends 206 with 61441 bytes; with no Range it sends 200 and
			// all 307207 bytes.
			exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(served, from, to - from + 1);
			} catch (java.io.IOException e) {
				// the client read only the headers
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.jpg";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private byte[] download(String dest, String partDir) throws Exception {
		// Five parts, with the part files kept in partDir.
		return download(new MultiDownloadNew(5, url, dest, partDir), dest);
	}

	private byte[] download(MultiDownloadNew download, String dest) throws Exception {
		download.start();
		// The join waits at most 20 seconds; an unfinished download then fails the percentage and
		// size checks.
		download.join(20000);
		assertEquals(100, download.getPercntInt());
		assertEquals(served.length, download.getFileTotalSize());
		return Files.readAllBytes(new File(dest).toPath());
	}

	@Test
	public void downloadsInFivePartsAndJoinsThem() throws Exception {
		String parts = folder.getRoot() + "/parts/";
		assertArrayEquals(served, download(folder.getRoot() + "/pic.jpg", parts));
		// Only ranged requests are recorded, so exactly one request per part means the size was
		// learned without a Range header.
		assertEquals(5, ranges.size());
		// Part files stay in the part folder after they have been joined.
		assertTrue(new File(parts, "pic5.x").exists());
	}

	@Test
	public void existingPartFileResumes() throws Exception {
		String parts = folder.getRoot() + "/parts/";
		new File(parts).mkdirs();
		FileOutputStream part = new FileOutputStream(parts + "pic1.x");
		part.write(served, 0, 1000);
		part.close();
		// partSize is 61441, so part 1 spans 0 to 61440 and part 2 spans 61441 to 122881; writing
		// 61440 bytes of part 2 leaves one byte to fetch.
		int partSize = served.length / 5;
		part = new FileOutputStream(parts + "pic2.x");
		part.write(served, partSize, partSize - 1);
		part.close();
		assertArrayEquals(served, download(folder.getRoot() + "/pic.jpg", parts));
		// Part 1 resumes after its 1000 bytes and asks for 1000 through 61440.
		assertTrue(ranges.toString(), ranges.contains("bytes=1000-" + (partSize - 1)));
		// Part 2 asks only for its last byte, 122881.
		assertTrue(ranges.toString(), ranges.contains("bytes=" + (2 * partSize - 1) + "-" + (2 * partSize - 1)));
	}

	@Test
	public void singleDownloadResumesAnExistingFile() throws Exception {
		File dest = new File(folder.getRoot(), "pic.jpg");
		FileOutputStream part = new FileOutputStream(dest);
		part.write(served, 0, 1000);
		part.close();
		// Download resumes after the 1000 bytes on disk; the whole-file comparison fails if those
		// bytes are fetched again and appended.
		Download download = new Download(1, url, dest.getPath());
		download.start();
		download.join(20000);
		assertArrayEquals(served, Files.readAllBytes(dest.toPath()));
	}

	@Test
	public void twoArgumentFormKeepsPartsInTheNewFolderOfTheFile() throws Exception {
		String dest = folder.getRoot() + "/new/pic.jpg";
		// With only a URL and a destination, the parts go into the destination's folder, which
		// does not exist yet.
		assertArrayEquals(served, download(new MultiDownloadNew(url, dest), dest));
		assertTrue(new File(folder.getRoot(), "new/pic5.x").exists());
	}

	@Test
	public void unknownSizeOrBadAddressEndsWithoutAFile() throws Exception {
		server.createContext("/unsized.jpg", exchange -> {
			// In HttpServer, a length of 0 means chunked output with no Content-Length, so the
			// client cannot learn a size.
			exchange.sendResponseHeaders(200, 0);
			exchange.close();
		});
		String dest = folder.getRoot() + "/pic.jpg";
		MultiDownloadNew unsized = new MultiDownloadNew(5, url.replace("pic", "unsized"), dest, folder.getRoot() + "/parts/");
		unsized.start();
		unsized.join(5000);
		// The download must end within five seconds rather than wait forever on the unsized
		// response.
		assertFalse(unsized.isAlive());
		// run is called on the test thread, so it returns only when the attempt on the unparseable
		// address has ended.
		new MultiDownloadNew(5, "no address", dest, folder.getRoot() + "/parts/").run();
		assertFalse(new File(dest).exists());
	}

	@Test
	public void speedIsFormattedInItsUnit() {
		// 1536 bytes per second shows as a whole "1KB/s", while 1572864, that is 1.5 x 1024 x
		// 1024, shows two decimals as "1.50MB/s".
		assertEquals("512B/s", Definition.FormatSpeed(512));
		assertEquals("1KB/s", Definition.FormatSpeed(1536));
		assertEquals("1.50MB/s", Definition.FormatSpeed(1572864));
	}
}
