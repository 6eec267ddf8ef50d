package ZALNENIA;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

		/**
		 * Runs the page replacement, stubs/marketplace.py, on the sample tree for the tests of a class.
		 */
		public class PageServer extends ExternalResource {

			private Process process;
			String url;

			@Override
			protected void before() throws Exception {
				int port;
				try (ServerSocket free = new ServerSocket(0)) {
					port = free.getLocalPort();
				}
				url = "http://127.0.0.1:" + port + "/";
				process = new ProcessBuilder("python3", "stubs/marketplace.py", "stubs/sample", "" + port).inheritIO().start();
				// waits until the server answers
				while (true) {
					try (Socket socket = new Socket("127.0.0.1", port)) {
						return;
					} catch (Exception notYet) {
						Thread.sleep(100);
					}
				}
			}

			@Override
			protected void after() {
				process.destroy();
			}

			// each name, trimmed, is saved in the directory as the sample tree's 2015/02/01 holds it
			static void assertSaved(File directory, String[] names) throws Exception {
				for (String name : names) {
					assertArrayEquals(name, Files.readAllBytes(new File("stubs/sample/2015/02/01", name.trim()).toPath()),
							Files.readAllBytes(new File(directory, name.trim()).toPath()));
				}
			}
}
