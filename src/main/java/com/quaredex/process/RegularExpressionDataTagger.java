package com.quaredex.process;

import br.com.dralevio.nlcs.facade.NamedEntityRecognition;
import com.quaredex.core.entities.Message;

import java.io.Serializable;

/**
 * Tags a message with the entities that regular expressions recognize in its text and tokens: URLs, users,
 * hash/cash tags, IP addresses, e-mails and dates.
 */
public class RegularExpressionDataTagger implements Serializable {

	private static final long serialVersionUID = 1L;

	public void process(Message message) {
		String[][] tokens = { message.getTokenList().toArray(new String[0]) };

		message.addEntity(NamedEntityRecognition.nameFinder(message.getAlertDescription(), tokens));
	}
}
