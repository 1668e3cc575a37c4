/*
 * Archives the run's log files: ArrangeFiles makes a timestamped folder under logs/reports,
 * prefixed by whether the market was active, and copies three logs from logs into it through
 * CopyFile. The two branches differ only in the folder and file prefix.
 */
package selderia;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileOperations {
	
	/**
	 * Copies one character at a time through a reader and writer, so text passes through the
	 * default character encoding; any exception makes the result false.
	 */
	public static boolean CopyFile(String inputfilepath ,String outputfilepath){
		// File to be copied
		File file = new File(inputfilepath);
		// Destination file
		File destination = new File(outputfilepath);
		try (FileReader in = new FileReader(file);
				FileWriter out = new FileWriter(destination)) {

			int c;

			while ((c = in.read()) != -1)
				out.write(c);

		}

		catch (Exception e) {
			return false;
		}
		return true;
		
		
	}

	
	public static void ArrangeFiles(boolean isMarketActive) {

		if (isMarketActive) {
			String foldername = "MarketActive_";
			String date = DateOperations.now("HH.mm.ss_dd.MM.yyyy");
			String filename = "report.log";
			String filemarketscorelogs = "marketscorelog.log";
			String detailed_report ="detailed_report.log";
			(new File("logs/reports")).mkdir();
			String folderpath = "logs/reports/" + foldername + date;
			(new File(folderpath)).mkdir();

			CopyFile("logs/"+ filename, folderpath + "/" + foldername + filename);
			CopyFile("logs/"+ filemarketscorelogs, folderpath + "/" + foldername + filemarketscorelogs);
			CopyFile("logs/"+ detailed_report, folderpath + "/" + foldername + detailed_report);

		} else {
			String foldername = "MarketInActive_";
			String date = DateOperations.now("HH.mm.ss_dd.MM.yyyy");
			String filename = "report.log";
			String filemarketscorelogs = "marketscorelog.log";
			String detailed_report ="detailed_report.log";
			(new File("logs/reports")).mkdir();
			String folderpath = "logs/reports/" + foldername + date;
			(new File(folderpath)).mkdir();

			CopyFile("logs/"+ filename, folderpath + "/" + foldername + filename);
			CopyFile("logs/"+ filemarketscorelogs, folderpath + "/" + foldername + filemarketscorelogs);
			CopyFile("logs/"+ detailed_report, folderpath + "/" + foldername + detailed_report);

		}

	}

}
