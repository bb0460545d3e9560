package com.quaredex.util;

import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.pipeline.CoreDocument;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StandfordTokenizer {

	private static StandfordTokenizer instance;
	
	// set up pipeline properties
	private static Properties props;
	private static StanfordCoreNLP pipeline;
	/**
	 * Every tokenize call replaces this shared document, so it holds only the latest text. The
	 * tokenize methods are synchronized, so one call reads its own document to the end.
	 */
	private static CoreDocument exampleDocument;
	
	private StandfordTokenizer() {
		props = new Properties();
		// ssplit fills the sentence list that both methods walk; tokenize alone does not split
		// sentences.
		props.setProperty("annotators", "tokenize,ssplit");
		// build pipeline
		pipeline = new StanfordCoreNLP(props);
	}
	
	/**
	 * Synchronized so the pipeline is built only once per process; the constructor writes the
	 * static fields.
	 */
	public static synchronized StandfordTokenizer getIstance () {
		if ( instance == null ) {
				System.err.println(">>>>> NEW");
			instance = new StandfordTokenizer ();
		}
		return instance;
	}
	
	public synchronized List<String> tokenizeList(String text) {
		
		List<String> tokens = new ArrayList<>();
		// create a document object
		exampleDocument = new CoreDocument(text);
		// annnotate the document
		pipeline.annotate(exampleDocument);
		
		// Keeps the tokens of every sentence in order; text with no sentences gives an empty list.
		for (int i = 0; i <= exampleDocument.sentences().size()-1; i++){
			List<CoreLabel> sentenceTokens = exampleDocument.sentences().get(i).tokens();
			for( CoreLabel token : sentenceTokens ) {
				tokens.add(token.word());
			}
		}
		
		return tokens;
	}
	
	public synchronized String tokenizeString(String text) {
		// create a document object
		exampleDocument = new CoreDocument(text);
		// annnotate the document
		pipeline.annotate(exampleDocument);
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i <= exampleDocument.sentences().size()-1; i++){
			List<CoreLabel> sentenceTokens = exampleDocument.sentences().get(i).tokens();
			for( CoreLabel token : sentenceTokens ) {
				sb.append(token.word()).append(" ");
			}
		}
		
		// trim drops the trailing space, so tokens a and b give "a b"; no tokens give "".
		return sb.toString().trim();
	}
	
}
