/*
 * A command-line walk through the library's static entry points. It first runs IndexDocuments once
 * per file and only then runs SearchDocuments, so the files added in this run can already be
 * found. It prints whether each add worked, then one line for each hit.
 */
import com.zenreno.textsearch.text.search.IndexDocuments;
import com.zenreno.textsearch.text.search.SearchDocuments;

import java.io.File;
import java.util.Map;

import org.apache.lucene.document.Document;

/**
 * Indexes each file named after the query into the default index, with its name as id, then
 * prints the uniqueObjectId and fileName of each document that the query finds.
 *
 * Usage: java -cp CLASSPATH examples/Example.java QUERY [FILE...]
 */
public class Example {

	public static void main(String[] args) {
		for (int i = 1; i < args.length; i++) {
			File file = new File(args[i]);
			// args[0] is the query, so files start at index 1. A null folder puts them in the
			// default index, and the boolean that is printed shows whether each add worked.
			System.out.println("indexed " + file + ": " + IndexDocuments.addFileToIndex(file, file.getName(), "file", null));
		}
		Map<Integer, Document> hits = SearchDocuments.search(args[0], null, null, null, null);
		// search can return null, as it does for a blank query, so the loop is guarded.
		if (hits != null) {
			for (Document doc : hits.values()) {
				System.out.println(doc.get("uniqueObjectId") + " " + doc.get("fileName"));
			}
		}
	}
}
