/*
 * Tests navigate and navigateInc against the page server running on the sample tree. Saved files
 * are compared byte for byte with the sample tree's 2015/02/01. A name the day lacks must not be
 * written to the folder. A year the tree lacks must end in an exception whose message each method
 * sets.
 */
package ZALNENIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

		public class SppFilesAutoTest {

			@ClassRule
			public static PageServer page = new PageServer();

			@Rule
			public TemporaryFolder folder = new TemporaryFolder();

			/**
			 * One name has a leading space, and assertSaved trims every name before reading either
			 * copy.
			 */
			private final String[] held = {"RTBM-MCP-201502010005.csv", " RTBM-MCP-201502010010.csv", "RTBM-MCP-201502010200.csv"};

			// named without a trailing separator; CallDownloadTest names its directory with one
			private String directory() {
				return folder.getRoot().toString();
			}

			@Test(timeout = 300000)
			public void navigateSavesHeldNamesAndSkipsALackingOne() throws Exception {
				// The third name is not in the sample day, so the test checks that the names
				// around it are still saved.
				String[] names = {held[0], held[1], "RTBM-MCP-201502019999.csv", held[2]};

				SppFilesAuto.navigate("2015", "02", "01", names, directory(), page.url, 0);

				PageServer.assertSaved(folder.getRoot(), held);
				assertFalse(new File(folder.getRoot(), names[2]).exists());
			}

			@Test
			public void navigateThrowsAfterItsRetryWhenTheYearIsLacking() throws Exception {
				// The sample tree holds no 2014, so the call must fail with this exact message.
				Exception e = assertThrows(Exception.class, () -> SppFilesAuto.navigate("2014", "02", "01", held, directory(), page.url, 0));

				assertEquals("The files has not been downloaded properly please check log", e.getMessage());
			}

			@Test(timeout = 300000)
			public void navigateIncSavesHeldNames() throws Exception {
				SppFilesAuto.navigateInc("2015", "02", "01", held, directory(), page.url, 0);

				PageServer.assertSaved(folder.getRoot(), held);
			}

			@Test
			public void navigateIncThrowsAfterItsRetriesWhenTheYearIsLacking() throws Exception {
				Exception e = assertThrows(Exception.class, () -> SppFilesAuto.navigateInc("2014", "02", "01", held, directory(), page.url, 0));

				assertEquals("The files has not been downloaded properly at INCREMENTAL STEP please check log", e.getMessage());
			}
}
