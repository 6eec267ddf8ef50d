package ZALNENIA;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

		public class CallDownloadTest {

			@ClassRule
			public static PageServer page = new PageServer();

			@Rule
			public TemporaryFolder folder = new TemporaryFolder();

			@Test(timeout = 300000)
			public void mainSavesEveryListedFile() throws Exception {
				System.setProperty("url", page.url);
				System.setProperty("directory", folder.getRoot() + File.separator);

				CallDownload.main(new String[0]);

				// the sample day holds exactly the 24 names that main lists, some with a leading space
				PageServer.assertSaved(folder.getRoot(), new File("stubs/sample/2015/02/01").list());
			}
}
