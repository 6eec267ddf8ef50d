package ZALNENIA;

		/**
		 * Entry point that fixes one date, a file list and a target folder, then hands them to
		 * SppFilesAuto.navigate, which drives a Firefox session.
		 */
		public class CallDownload {
		
		    public static void main(String[] args) {
		    	
		    	//initializing loop counter in case of errors.
		    	int excount=0;
		    	
		    	//Setting the year,month,date
		    	String year="2015";
		    	// Month and day are matched as exact page text, so they keep the two-digit form,
		    	// "01" and not "1".
		    	String month="02";
		    	String day="01";
		    	//list of file names to be downloaded
		    	String[] filename={"RTBM-MCP-201502010005.csv"," RTBM-MCP-201502010010.csv"," RTBM-MCP-201502010015.csv"," RTBM-MCP-201502010020.csv",
		    	"RTBM-MCP-201502010025.csv","RTBM-MCP-201502010030.csv","RTBM-MCP-201502010035.csv","RTBM-MCP-201502010040.csv"," RTBM-MCP-201502010045.csv",
		    	"RTBM-MCP-201502010050.csv"," RTBM-MCP-201502010055.csv"," RTBM-MCP-201502010100.csv","RTBM-MCP-201502010105.csv","RTBM-MCP-201502010110.csv",
		    	"RTBM-MCP-201502010115.csv","RTBM-MCP-201502010120.csv","RTBM-MCP-201502010125.csv"," RTBM-MCP-201502010130.csv","RTBM-MCP-201502010135.csv",
		    	" RTBM-MCP-201502010140.csv"," RTBM-MCP-201502010145.csv"," RTBM-MCP-201502010150.csv"," RTBM-MCP-201502010155.csv"," RTBM-MCP-201502010200.csv"};
		    	
		    	//destination files directory
		    	String directory=System.getProperty("directory","F:\\testing\\test1\\");
		    	//source URL of file download.
		    	String url=System.getProperty("url","https://marketplace.spp.org/web/guest/mcp1");
		    	               
		    	try {
		    		// Starting excount at 0 gives navigate one retry, so at most two browser
		    		// sessions run.
		    		SppFilesAuto.navigate(year,month,day,filename,directory,url,excount);
				} catch (Exception e) {
					
					//in case of error program will exit at this point,errors are shown on the console.
					// Only the message reaches the console here; navigate already printed the full
					// stack trace of each failed attempt.
					System.out.println(e.getMessage());
				}
		    }
		
		}
