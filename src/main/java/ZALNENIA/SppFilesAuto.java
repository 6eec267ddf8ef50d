package ZALNENIA;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

		/**
		 * Selenium automation that clicks through the year, month and day folders of the page and
		 * clicks each listed file so Firefox saves it into the given directory.
		 */
		public class SppFilesAuto {
		  
			/**
			 * Variant that reads a scrolling table in seven passes. On any exception it closes the
			 * browser and retries until excount reaches 3, so from 0 that is four attempts before
			 * the final exception.
			 */
			public static void navigateInc(String year,String month,String day,String[] filename,String dirctory,String url,int excount) throws Exception 
			  {	 
							//Creating instance of FireFox profile since auto download is to be initiated we will be required to add the user options
							FirefoxProfile profile = new FirefoxProfile();

							//adding user options
							profile.setPreference("browser.helperApps.neverAsk.saveToDisk", "text/comma-separated-values, text/csv, application/csv, application/excel, application/vnd.ms-excel, application/vnd.msexcel, text/anytext,application/octet-stream");
							// Value 2 makes Firefox save into browser.download.dir instead of its
							// default folder. With the neverAsk MIME list above, a click on a CSV
							// link saves without a dialog.
							profile.setPreference("browser.download.folderList", 2 );
							profile.setPreference("browser.download.dir", dirctory);

							WebDriver driver = new FirefoxDriver(profile);
				                             
						try {

							//Implicit wait maximum 20 seconds.
							System.out.println("waiting for page load");
							// The implicit wait also bounds findElements. A lookup that matches
							// nothing waits the full timeout before returning an empty list, so
							// after the switch to 10 s each absent file name costs up to 10 s.
							driver.manage().timeouts().implicitlyWait(20, TimeUnit.SECONDS);

							//Takes the page url from calling method.
							driver.get(url);
							
							//waiting for 10 sec this will wait for 10 sec before trying to land on another page
							driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);

							//Using Explicit wait to wait until a specific element appears on the page .
							WebDriverWait wait=new WebDriverWait(driver, 10);
							// text() must equal the whole node text, so the value must match the
							// label exactly, as "2015".
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+year+"']")));

							//checking if there is 2015 such element displayed on the page if yes than it will click the element.
							if (driver.findElements(By.xpath("//*[text()='"+year+"']")).size()!=0){
								System.out.println("2015 present");
								driver.findElement(By.xpath("//*[text()='"+year+"']")).click();
							}
							//Explicit wait time
							Thread.sleep(2000);

							//will check if it is loading the page content.These loading marks are encountered every time when we select any item from list.
							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{
								//we will get the loading icon displayed on the page.
								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));
								//as soon as the loading screen has exhausted this element changes to display status:none so we will check its 
								//present status
								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");
								//if the loading is completed for next page it will change the display value to none
								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}
							
							//will wait untill the //year string is returned for pick up
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"']")));
							System.out.println("//2015 present");

							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+month+"']")));
							if (driver.findElements(By.xpath("//*[text()='"+month+"']")).size()!=0){
								System.out.println("month present");
								driver.findElement(By.xpath("//*[text()='"+month+"']")).click();
							}

							Thread.sleep(2000);

							// Polls until neither loading-indicator div is present or the
							// indicator's display becomes none. There is no sleep between polls.
							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{

								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");

								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}
							// The breadcrumb text grows with each click: "//2015" after the year,
							// "//2015/01" after the month, "//2015/01/01" after the day. Waiting
							// for it confirms the last click landed before the next list is
							// searched.
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"/"+month+"']")));

							System.out.println("//2015/01 present");

							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+day+"']")));

							if (driver.findElements(By.xpath("//*[text()='"+day+"']")).size()!=0){
								System.out.println("day present");
								driver.findElement(By.xpath("//*[text()='"+day+"']")).click();
							}

							Thread.sleep(2000);

							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{

								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");

								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}

							//combining the folder structure
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"/"+month+"/"+day+"']")));
							System.out.println("//"+year+"/"+month+"/"+day+" present");

							// After pass i the wrapper is scrolled to 1000*(i+1) pixels, so the seven
							// passes read the table at offsets 0, 1000, 2000, 3000, 4000, 5000 and
							// 6000. A name already saved in the directory is not clicked again.
							for(int i=0;i<7;i++)
							{
								// Explicitwait for checking if the page is loading. 
								while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
										|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
								{

									WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

									String displayVal=webelement.getCssValue("display").trim();
									System.out.println("loading....");

									if (displayVal.equals("none")){
										System.out.println("display=="+webelement.getCssValue("display"));
										break;
									}
									                                               
								}
							          // Some list entries carry a leading space. trim() removes it
							          // both for the text match and for the file path.
							          for(int j=0;j<filename.length;j++)
							             {  
							            	  
							          File f=new File(dirctory,filename[j].trim());
							          //Check if the file name exist in the list and is not saved yet
							          if (!f.exists() && driver.findElements(By.xpath("//*[text()='"+filename[j].trim()+"']")).size()!=0)
							          {
							        	  //if file exist in the lists will click on it and download it.
							             driver.findElement(By.xpath("//*[text()='"+filename[j].trim()+"']")).click();
							             //To wait for the complete file to be downloaded.
							             // The path is the trimmed name inside the directory, as
							             // "F:\testing\test1\RTBM-MCP-201502010005.csv", with or without a
							             // trailing separator. The loop checks once a second; after 60 s
							             // without the file it fails the attempt.
							             int waited=0;
							             while(true){
									    	 if(f.exists()){ 
									    		 System.out.println("present");
									    		 break; 
									    		 }
									    	 if(++waited>60) throw new Exception(f+" has not been downloaded");
							                   Thread.sleep(1000);
							              }
							          }				        
							            					         
							      

							             }
							          
							          //to scroll the wrapper to next 1000 pixcels.
							WebElement element = driver.findElement(By.className("v-table-body-wrapper"));
							// scroll(x, y) sets an absolute position, so the offset is computed
							// from i and not added to the previous one.
							String myscript="arguments[0].scroll(0,"+1000*(i+1)+");";
                            ((JavascriptExecutor) driver).executeScript(myscript, element);

							}
							
							// The browser is closed here only on success. The failure path closes
							// it in the catch before any retry.
							driver.quit();
						} catch (Exception ex) {

							String message = getStackTrace(ex);
							
							System.out.println("ERROR COUNT IN INCREMENTAL METHOD : "+excount);
							System.out.println(message);
							
							//closing current browser session before opening a new one
							driver.quit();
							// excount is passed by value. Each retry receives excount+1, so the
							// limit counts nested attempts.
							if(excount >= 3)
							{
								throw new Exception("The files has not been downloaded properly at INCREMENTAL STEP please check log");
							}
							else
							{
								excount=excount+1;
								// The retry is recursive. It opens a fresh profile and browser and
								// repeats the year, month and day clicks from the start.
								SppFilesAuto.navigateInc(year,month,day,filename,dirctory,url,excount);

							}
						}
						
			  }
			
			/**
			 * Single-pass version. It checks each name once without scrolling and retries once on
			 * failure. A name missing while a notification, popup or "click here" element shows
			 * raises an exception. A name missing without any of those is skipped.
			 */
			public static void navigate(String year,String month,String day,String[] filename,String dirctory,String url,int excount) throws Exception 
			  {	         				                    
							//Creating instance of FireFox profile since auto download is to be initiated we will be required to add the user options
							FirefoxProfile profile = new FirefoxProfile();

							//adding user options
							profile.setPreference("browser.helperApps.neverAsk.saveToDisk", "text/comma-separated-values, text/csv, application/csv, application/excel, application/vnd.ms-excel, application/vnd.msexcel, text/anytext,application/octet-stream");
							profile.setPreference("browser.download.folderList", 2 );
							profile.setPreference("browser.download.dir", dirctory);

							WebDriver driver = new FirefoxDriver(profile);
						
						try {

							//Implicit wait time
							System.out.println("waiting for page load");
							driver.manage().timeouts().implicitlyWait(20, TimeUnit.SECONDS);

							//Hit the URL
							driver.get(url);
							
							//waiting for 10 sec this will wait for 10 sec before trying to land on anoter page
							driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);

							//Explicit wait till the year element is visible
							WebDriverWait wait=new WebDriverWait(driver, 10);
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+year+"']")));

							if (driver.findElements(By.xpath("//*[text()='"+year+"']")).size()!=0){
								System.out.println("2015 present");
								driver.findElement(By.xpath("//*[text()='"+year+"']")).click();
							}

							Thread.sleep(2000);

							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{

								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");

								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"']")));

							System.out.println("//2015 present");

							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+month+"']")));
							if (driver.findElements(By.xpath("//*[text()='"+month+"']")).size()!=0){
								System.out.println("month present");
								driver.findElement(By.xpath("//*[text()='"+month+"']")).click();
							}

							Thread.sleep(2000);

							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{

								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");

								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"/"+month+"']")));

							System.out.println("//2015/01 present");

							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='"+day+"']")));

							if (driver.findElements(By.xpath("//*[text()='"+day+"']")).size()!=0){
								System.out.println("day present");
								driver.findElement(By.xpath("//*[text()='"+day+"']")).click();
							}

							Thread.sleep(2000);

							while(driver.findElements(By.xpath("//div[@class='v-loading-indicator-delay']")).size()!=0 
									|| driver.findElements(By.xpath("//div[@class='v-loading-indicator-wait']")).size()!=0)
							{

								WebElement webelement =driver.findElement(By.cssSelector("div[class^='v-loading-indicator']"));

								String displayVal=webelement.getCssValue("display").trim();
								System.out.println("loading....");

								if (displayVal.equals("none")){
									System.out.println("display=="+webelement.getCssValue("display"));
									break;
								}
									                                               
							}

							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='//"+year+"/"+month+"/"+day+"']")));

							System.out.println("//"+year+"/"+month+"/"+day+" present");

							  							
							//Filenames.
							for(int i=0;i<filename.length;i++)
							{ 
								
								//Check if the file name exist in the list
								if (driver.findElements(By.xpath("//*[text()='"+filename[i].trim()+"']")).size()!=0){

									System.out.println("file"+filename[i]);
									driver.findElement(By.xpath("//*[text()='"+filename[i].trim()+"']")).click();
									
									//To wait for the complete file to be downloaded.
                                     File f=new File(dirctory,filename[i].trim());
                                     // gives up after 60 s, so the attempt fails and is retried
                                     int waited=0;
							    	 while(true){
							    		 
							    	if(f.exists())
							    	 {System.out.println("present");break;}
							    	if(++waited>60) throw new Exception(f+" has not been downloaded");
									
                                      Thread.sleep(1000);
                                      }
								}
								
								else if(driver.findElements(By.xpath("//div[contains(@class, 'v-Notification')]")).size()!=0||
										driver.findElements(By.xpath("//div[@class='popupContent']")).size()!=0||driver.findElements(By.xpath("//*[text()='click here']")).size()!=0)
								{
									// This exception falls into the catch below, so it counts as a
									// failed attempt and restarts the browser.
									throw new Exception("Some popup arrived");
								}
							}
							
							driver.quit();
						} catch (Exception ex) {

							String message = getStackTrace(ex);
							

							
							System.out.println("ERROR : "+excount);
							System.out.println(message);
							
							//closing current browser session before opening a new one
							driver.quit();
							// From excount 0 the first failure retries with 1, and the second
							// failure throws.
							if(excount >= 1)
							{
								throw new Exception("The files has not been downloaded properly please check log");
							}
							else
							{
								excount=excount+1;
								SppFilesAuto.navigate(year,month,day,filename,dirctory,url,excount);

							}
						}
						
			  } 	
	
			//The below method will print the errors.
			private static String getStackTrace(Throwable throwable) {
				// Captures printStackTrace output as a string, so the trace can be printed next to
				// the attempt count.
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer, true);
				throwable.printStackTrace(printWriter);
				return writer.getBuffer().toString();
			}
			
}
