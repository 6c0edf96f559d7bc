package com.zenreno.textsearch.parse.hlp;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.rtf.RTFExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * WindowsHelp parser. Converts the Windows Help file to an RTF temp file and parses that to text.
 */
public class WinHelpExtractor implements Parser {

    public Indexable getParse(Content content) {
        File tmpExtractDir = null;
        try {
            File tmpHlp = File.createTempFile("tempextr", ".hlp");
            // The reserved temp name is used only to derive a unique directory; the placeholder
            // file is deleted and the help file is rewritten inside that directory.
            tmpExtractDir = new File(tmpHlp.getAbsolutePath()+".extracted");
            tmpHlp.delete();
            tmpExtractDir.mkdir();
            tmpHlp = new File(tmpExtractDir, tmpHlp.getName());
            try (FileOutputStream out = new FileOutputStream(tmpHlp)) {
                IOUtils.write(content.getContent(), out);
            }
            // The converter runs in the extract directory and gets only the bare file name, so its
            // output lands beside the input. What it prints is discarded, so it never blocks on a
            // full pipe.
            Process p = new ProcessBuilder(buildConverterCmd(tmpHlp)).directory(tmpExtractDir)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            p.waitFor();
            // Output is expected as the input base name with ".rtf", e.g. tempextr123.hlp gives
            // tempextr123.rtf; if it is absent, opening it throws and the fallback result is
            // returned.
            File tmpRtf = new File(tmpExtractDir, FilenameUtils.getBaseName(tmpHlp
                    .getAbsolutePath())
                    + ".rtf");
            // Original id, name, extension and type are carried over so the result describes the
            // source document.
            Content rtfContent = new Content(FileUtils.readFileToByteArray(tmpRtf),
                    content.getId(), content.getFileName(), content.getFileExt(), content
                    .getDocumentType());
            return new RTFExtractor().getParse(rtfContent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The extract directory goes on every path, also when the conversion failed.
            FileUtils.deleteQuietly(tmpExtractDir);
        }
        // Any failure yields no text or properties, with status 2.
        return new IndexableImpl(null, null, TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
                content.getDocumentType(), new ParseStatus(2, 200, ""));
    }

    private String[] buildConverterCmd(File hlpFile) {
        return new String[] { "helpdeco", hlpFile.getName(), "/r", "/g" };
    }

}
