package br.com.dralevio.nlcs.facade;

import com.quaredex.core.entities.Email;
import com.quaredex.core.entities.Entity;
import com.quaredex.core.entities.Hardware;
import com.quaredex.core.entities.IpAddress;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Organization;
import com.quaredex.core.entities.Person;
import com.quaredex.core.entities.Software;
import com.quaredex.core.entities.Url;
import com.quaredex.core.entities.User;

import com.twitter.Extractor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.namefind.DictionaryNameFinder;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.util.Span;

/**
 * This class groups operations related to recognition of Named Entities (NER).
 */
public class NamedEntityRecognition implements Serializable {
    /**
     * Unique identifier of class
     */
    private static final long serialVersionUID = 1L;
    /**
     * API that generates the named entities
     */
    private static String API_FROM_ONLP = "OPEN_NLP";

    /**
     * guarantees that the class can not be instantiated
     */
    private NamedEntityRecognition() { }

    /**
     * This method implements a Named Entity Recognition (NER) for a given text without statistical models or
     * dictionaries, recognizing only URLs, users, tags, IP addresses, e-mails and dates.
     * @param original_text text used to search
     * @param text_in_tokens tokenized text. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens) {
    	// With every finder null, only the rule-based extractors run: URLs, users, tags, IP
    	// addresses, e-mails and dates.
    	NameFinderME nameFinderHardware = null;
        NameFinderME nameFinderLocation = null;
        NameFinderME nameFinderOrganization = null;
        NameFinderME nameFinderPerson = null;
        NameFinderME nameFinderSoftware = null;
    	DictionaryNameFinder dictionaryNameFinderHardware = null;
        DictionaryNameFinder dictionaryNameFinderLocation = null;
        DictionaryNameFinder dictionaryNameFinderOrganization = null;
        DictionaryNameFinder dictionaryNameFinderPersonFirstName = null;
        DictionaryNameFinder dictionaryNameFinderPersonLastName = null;
        DictionaryNameFinder dictionaryNameFinderSoftware = null;
        // The two-dimensional tokens are flattened into one array, so span positions are computed
        // across the whole text rather than per sentence.
        return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens),
        		nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware,
                dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization,
                dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }
    
    /**
     * This method implements a Named Entity Recognition (NER) for a given text using APIs from OpneNLP for Person, Location,
     * Organization, Software and Hardware.
     * @param original_text text used to search
     * @param text_in_tokens tokenized text. This tokenization can be obtained with the default Tokenize class
     * @param model_ner_hardware_path file path for another statistical model trained for the name of this API
     * @param model_ner_location_path file path for another statistical model trained for the name of this API
     * @param model_ner_organization_path file path for another statistical model trained for the name of this API
     * @param model_ner_person_path file path for another statistical model trained for the name of this API
     * @param model_ner_software_path file path for another statistical model trained for the name of this API
     * @param dictionary_ner_hardware_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_location_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_organization_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_software_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_person_first_name_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_person_last_name_path file path for another dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens,
    			String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path,
                String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path,
                String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path) {
    	// The tokens are flattened the same way as in the other overloads, and the models and
    	// dictionaries are loaded by the String[] overload.
    	return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens),
						model_ner_hardware_path, model_ner_location_path, model_ner_organization_path, model_ner_person_path, model_ner_software_path,
						dictionary_ner_hardware_path, dictionary_ner_location_path, dictionary_ner_organization_path, 
						dictionary_ner_person_first_name_path, dictionary_ner_person_last_name_path, dictionary_ner_software_path);
    }

	/**
     * This method implements a Named Entity Recognition (NER) for a given sentence using APIs from OpneNLP for Person, Location,
     * Organization, Software and Hardware.
     * @param original_text text used to search
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class
     * @param model_ner_hardware_path file path for another statistical model trained for the name of this API
     * @param model_ner_location_path file path for another statistical model trained for the name of this API
     * @param model_ner_organization_path file path for another statistical model trained for the name of this API
     * @param model_ner_person_path file path for another statistical model trained for the name of this API
     * @param model_ner_software_path file path for another statistical model trained for the name of this API
     * @param dictionary_ner_hardware_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_location_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_organization_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_software_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_person_first_name_path file path for another dictionary trained for the name of this API
     * @param dictionary_ner_person_last_name_path file path for another dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    public static List<Entity> nameFinder(String original_text, String[] sentence_in_tokens,
            String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path,
                                          String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path,
                                          String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path) {
    	NameFinderME nameFinderHardware = null;
        NameFinderME nameFinderLocation = null;
        NameFinderME nameFinderOrganization = null;
        NameFinderME nameFinderPerson = null;
        NameFinderME nameFinderSoftware = null;
        DictionaryNameFinder dictionaryNameFinderHardware = null;
    	DictionaryNameFinder dictionaryNameFinderLocation = null;
        DictionaryNameFinder dictionaryNameFinderOrganization = null;
        DictionaryNameFinder dictionaryNameFinderPersonFirstName = null;
        DictionaryNameFinder dictionaryNameFinderPersonLastName = null;
        DictionaryNameFinder dictionaryNameFinderSoftware = null;

        // A model that fails to load leaves its finder null, and that entity type is then searched
        // with its dictionary alone, or skipped without an error when it has none.
        if ( model_ner_location_path != null ) {
        	try {
				nameFinderLocation = getNamedEntityRecognitionModel(model_ner_location_path);
			} catch (IOException ex) {
				nameFinderLocation = null;
			}
        }
        // Dictionary loading is not wrapped in a try block, so its outcome on a bad path depends
        // on NLPDictionary.readFromFile.
        if ( dictionary_ner_location_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_location_path);
        	dictionaryNameFinderLocation = new DictionaryNameFinder(dic, "location");
        }
        if ( model_ner_organization_path != null ) {
        	try {
				nameFinderOrganization = getNamedEntityRecognitionModel(model_ner_organization_path);
			} catch (IOException ex) {
				nameFinderOrganization = null;
			}
        }
        if ( dictionary_ner_organization_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_organization_path);
        	dictionaryNameFinderOrganization = new DictionaryNameFinder(dic, "organization");
        }
        if ( model_ner_person_path != null ) {
        	try {
				nameFinderPerson = getNamedEntityRecognitionModel(model_ner_person_path);
			} catch (IOException ex) {
				nameFinderPerson = null;
			}
        }
        if ( dictionary_ner_person_first_name_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_person_first_name_path);
        	dictionaryNameFinderPersonFirstName = new DictionaryNameFinder(dic, "person");
        }
        if ( dictionary_ner_person_last_name_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_person_last_name_path);
        	dictionaryNameFinderPersonLastName = new DictionaryNameFinder(dic, "person");
        }
        if ( model_ner_software_path != null ) {
        	try {
				nameFinderSoftware = getNamedEntityRecognitionModel(model_ner_software_path);
			} catch (IOException ex) {
				nameFinderSoftware = null;
			}
        }
        if ( dictionary_ner_software_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_software_path);
        	dictionaryNameFinderSoftware = new DictionaryNameFinder(dic, "software");
        }
        if ( model_ner_hardware_path != null ) {
        	try {
        		nameFinderHardware = getNamedEntityRecognitionModel(model_ner_hardware_path);
			} catch (IOException ex) {
				nameFinderHardware = null;
			}
        }
        if ( dictionary_ner_hardware_path != null ) {
        	Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_hardware_path);
        	dictionaryNameFinderHardware = new DictionaryNameFinder(dic, "hardware");
        }
        // This is only a hint to the JVM, and the results do not depend on it.
        System.gc();
        return nameFinder(original_text, sentence_in_tokens,
        		nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware,
                dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization,
                dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }
    
    /**
     * This method implements a Named Entity Recognition (NER) for a given text using APIs from OpneNLP for Person, Location,
     * Organization, Software and Hardware.
     * @param original_text text used to search
     * @param text_in_tokens tokenized text. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinderHardware statistical model trained for the name of this API
     * @param nameFinderLocation statistical model trained for the name of this API
	 * @param nameFinderOrganization statistical model trained for the name of this API
     * @param nameFinderPerson statistical model trained for the name of this API
     * @param nameFinderSoftware statistical model trained for the name of this API
     * @param dictionaryNameFinderHardware dictionary trained for the name of this API
     * @param dictionaryNameFinderLocation dictionary trained for the name of this API
     * @param dictionaryNameFinderOrganization dictionary trained for the name of this API
     * @param dictionaryNameFinderSoftware dictionary trained for the name of this API
     * @param dictionaryNameFinderPersonFirstName dictionary trained for the name of this API
     * @param dictionaryNameFinderPersonLastName dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens,
    										NameFinderME nameFinderHardware, NameFinderME nameFinderLocation, NameFinderME nameFinderOrganization, NameFinderME nameFinderPerson, NameFinderME nameFinderSoftware,
                                            DictionaryNameFinder dictionaryNameFinderHardware,
											DictionaryNameFinder dictionaryNameFinderLocation,	DictionaryNameFinder dictionaryNameFinderOrganization,
                                            DictionaryNameFinder dictionaryNameFinderPersonFirstName,
											DictionaryNameFinder dictionaryNameFinderPersonLastName,
											DictionaryNameFinder dictionaryNameFinderSoftware) {
    	// The tokens are flattened, then processed by the String[] overload with the finders
    	// given.
    	return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens),
				nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware,
                dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization,
                dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }

	/**
     * This method implements a Named Entity Recognition (NER) for a given sentence using APIs from OpneNLP for Person, Location,
     * Organization, Software and Hardware.
     * @param original_text text used to search
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinderHardware statistical model trained for the name of this API
     * @param nameFinderLocation statistical model trained for the name of this API
	 * @param nameFinderOrganization statistical model trained for the name of this API
     * @param nameFinderPerson statistical model trained for the name of this API
     * @param nameFinderSoftware statistical model trained for the name of this API
     * @param dictionaryNameFinderHardware dictionary trained for the name of this API
     * @param dictionaryNameFinderLocation dictionary trained for the name of this API
     * @param dictionaryNameFinderOrganization dictionary trained for the name of this API
     * @param dictionaryNameFinderSoftware dictionary trained for the name of this API
     * @param dictionaryNameFinderPersonFirstName dictionary trained for the name of this API
     * @param dictionaryNameFinderPersonLastName dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    public static List<Entity> nameFinder(String original_text, String[] sentence_in_tokens,
    										NameFinderME nameFinderHardware, NameFinderME nameFinderLocation, NameFinderME nameFinderOrganization, NameFinderME nameFinderPerson, NameFinderME nameFinderSoftware,
                                            DictionaryNameFinder dictionaryNameFinderHardware,
											DictionaryNameFinder dictionaryNameFinderLocation, DictionaryNameFinder dictionaryNameFinderOrganization,
                                            DictionaryNameFinder dictionaryNameFinderPersonFirstName,
											DictionaryNameFinder dictionaryNameFinderPersonLastName,
											DictionaryNameFinder dictionaryNameFinderSoftware) {
        List<Entity> list = new ArrayList<Entity>();

        original_text = original_text != null ? separateTogetherURLs(original_text) : null;

        if ( original_text != null ) {
	        list.addAll(findURL(original_text));
	        list.addAll(findUser(original_text));
	        list.addAll(findTags(original_text));
        }

		if ( sentence_in_tokens != null ) {
			// Token-based URL and user search runs only when there is no original text, so the
			// same URL or user is not found twice. Hash and cash tags are searched only in the
			// original text.
			if ( original_text == null ) {
		        list.addAll(findURL(sentence_in_tokens));
		        list.addAll(findUser(sentence_in_tokens));
			}
	        list.addAll(findIpAddress(sentence_in_tokens));
	        list.addAll(findEmail(sentence_in_tokens));
	        list.addAll(findDate(sentence_in_tokens));
			// A type is searched when its model was loaded or its dictionary given; with only a
			// dictionary, the dictionary-only branch of each find method runs.
			if ( nameFinderLocation != null || dictionaryNameFinderLocation != null ) {
				list.addAll(findLocation(sentence_in_tokens, nameFinderLocation, dictionaryNameFinderLocation));
			}
			if ( nameFinderOrganization != null || dictionaryNameFinderOrganization != null ) {
				list.addAll(findOrganization(sentence_in_tokens, nameFinderOrganization, dictionaryNameFinderOrganization));
			}
			if ( nameFinderPerson != null || dictionaryNameFinderPersonFirstName != null ) {
				// The person search combines the model with the first-name dictionary; the
				// last-name dictionary is searched on its own.
				list.addAll(findPerson(sentence_in_tokens, nameFinderPerson, dictionaryNameFinderPersonFirstName));
			}
			if ( dictionaryNameFinderPersonLastName != null ) {
				list.addAll(findPerson(sentence_in_tokens, null, dictionaryNameFinderPersonLastName));
			}
			if ( nameFinderSoftware != null || dictionaryNameFinderSoftware != null ) {
				list.addAll(findSoftware(sentence_in_tokens, nameFinderSoftware, dictionaryNameFinderSoftware));
			}
        	if ( nameFinderHardware != null || dictionaryNameFinderHardware != null ) {
        		list.addAll(findHardware(sentence_in_tokens, nameFinderHardware, dictionaryNameFinderHardware));
        	}
		}

		// This must run before removeDuplicate. Token-based URL search can add null entries, and
		// removeDuplicate calls getValue() on every element, so a null entry there would throw.
		list = removeNullEntity(list);
        list = removeDuplicate(list);

        return list;
    }

	/**
     * This method initializes a statistical model trained for NER to find for a entity type.
     * @param  model_ner_path file path for another statistical model trained for NER
	 * @return statistical model trained for NER to find a entity type
     * @throws IOException Read model error
     */
	public static NameFinderME getNamedEntityRecognitionModel(String model_ner_path) throws IOException {
        // The stream is closed as soon as the model is read. The returned finder holds the model
        // in memory, not the file.
        try ( InputStream modelInNER = new FileInputStream(model_ner_path) ){
			TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
            return new NameFinderME(modelNER);
        } catch(IOException ex) {
            // The exception is rethrown unchanged. Callers in this class catch it and leave that
            // entity type unsearched.
            throw ex;
        }
    }
    
	/**
     * This method implements a Named Entity Recognition (NER) to find for Location, using APIs from OpneNLP.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinder statistical model trained for the name of this API
     * @param dictionaryNER dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    private static List<Entity> findLocation(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
    
	    Span[] nameSpans;
	    // Model spans come first and dictionary spans after them. When both are present, the
	    // combined array is deduplicated below.
	    if ( nameFinder != null && dictionaryNER != null ) {
	    	nameSpans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
	    	// A NameFinderME keeps adaptive data from earlier calls. Clearing it after each find
	    	// keeps one sentence from influencing the next. The dictionary finder holds no such
	    	// state.
	    	nameFinder.clearAdaptiveData();
	    } else if ( nameFinder != null ) {
	    	nameSpans = nameFinder.find(sentence_in_tokens);
	    	nameFinder.clearAdaptiveData();
	    } else if ( dictionaryNER != null ) {
	    	nameSpans = dictionaryNER.find(sentence_in_tokens);
	    } else {
	    	nameSpans = new Span[0];
	    }

	    // With no spans found, deduplication and conversion are skipped and an empty list is
	    // returned.
	    if ( nameSpans.length > 0 ) {
	    	nameSpans = removeDuplicate(nameSpans);

	    	String[] names = spanArrayToStringArray(sentence_in_tokens, nameSpans);
	    	int[] positions = spanArrayToPositionArray(sentence_in_tokens, nameSpans);

	    	for ( int i = 0; i < nameSpans.length; i++ ) {
		    	// Every location found is typed as CITY.
		    	Location entity = new Location(positions[i], names[i], Location.Type.CITY, API_FROM_ONLP);
				list.add(entity);
	    	}
	    }

        return list;
    }

	/**
     * This method implements a Named Entity Recognition (NER) to find for Organization, using APIs from OpneNLP.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinder statistical model trained for the name of this API
     * @param dictionaryNER dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    private static List<Entity> findOrganization(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
    
	    Span[] nameSpans;
	    if ( nameFinder != null && dictionaryNER != null ) {
	    	nameSpans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
	    	nameFinder.clearAdaptiveData();
	    } else if ( nameFinder != null ) {
	    	nameSpans = nameFinder.find(sentence_in_tokens);
	    	nameFinder.clearAdaptiveData();
	    } else if ( dictionaryNER != null ) {
	    	nameSpans = dictionaryNER.find(sentence_in_tokens);
	    } else {
	    	nameSpans = new Span[0];
	    }

	    if ( nameSpans.length > 0 ) {
	    	nameSpans = removeDuplicate(nameSpans);

	    	String[] names = spanArrayToStringArray(sentence_in_tokens, nameSpans);
	    	int[] positions = spanArrayToPositionArray(sentence_in_tokens, nameSpans);

	    	for ( int i = 0; i < nameSpans.length; i++ ) {
		    	Organization entity = new Organization(positions[i], names[i], API_FROM_ONLP);
			    list.add(entity);
	    	}
	    }

        return list;
    }
    
	/**
     * This method implements a Named Entity Recognition (NER) to find for Software, using APIs from OpneNLP.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinder statistical model trained for the name of this API
     * @param dictionaryNER dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    private static List<Entity> findSoftware(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
    
	    Span[] nameSpans;
	    if ( nameFinder != null && dictionaryNER != null ) {
	    	nameSpans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
	    	nameFinder.clearAdaptiveData();
	    } else if ( nameFinder != null ) {
	    	nameSpans = nameFinder.find(sentence_in_tokens);
	    	nameFinder.clearAdaptiveData();
	    } else if ( dictionaryNER != null ) {
	    	nameSpans = dictionaryNER.find(sentence_in_tokens);
	    } else {
	    	nameSpans = new Span[0];
	    }

	    if ( nameSpans.length > 0 ) {
	    	nameSpans = removeDuplicate(nameSpans);

	    	String[] names = spanArrayToStringArray(sentence_in_tokens, nameSpans);
	    	int[] positions = spanArrayToPositionArray(sentence_in_tokens, nameSpans);

	    	for ( int i = 0; i < nameSpans.length; i++ ) {
		    	Software entity = new Software(positions[i], names[i], API_FROM_ONLP);
			    list.add(entity);
	    	}
	    }

        return list;
    }

	/**
     * This method implements a Named Entity Recognition (NER) to find for Hardware, using APIs from OpneNLP.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinder statistical model trained for the name of this API
     * @param dictionaryNER dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    private static List<Entity> findHardware(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
    
	    Span[] nameSpans;
	    if ( nameFinder != null && dictionaryNER != null ) {
	    	nameSpans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
	    	nameFinder.clearAdaptiveData();
	    } else if ( nameFinder != null ) {
	    	nameSpans = nameFinder.find(sentence_in_tokens);
	    	nameFinder.clearAdaptiveData();
	    } else if ( dictionaryNER != null ) {
	    	nameSpans = dictionaryNER.find(sentence_in_tokens);
	    } else {
	    	nameSpans = new Span[0];
	    }

	    if ( nameSpans.length > 0 ) {
	    	nameSpans = removeDuplicate(nameSpans);

	    	String[] names = spanArrayToStringArray(sentence_in_tokens, nameSpans);
	    	int[] positions = spanArrayToPositionArray(sentence_in_tokens, nameSpans);

	    	for ( int i = 0; i < nameSpans.length; i++ ) {
		    	Hardware entity = new Hardware(positions[i], names[i], API_FROM_ONLP);
			    list.add(entity);
	    	}
	    }

        return list;
    }

	/**
     * This method implements a Named Entity Recognition (NER) to find for Person, using APIs from OpneNLP.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param nameFinder statistical model trained for the name of this API
     * @param dictionaryNER dictionary trained for the name of this API
     * @return ArrayList of named entities
     */
    private static List<Entity> findPerson(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
    
	    Span[] nameSpans;
	    if ( nameFinder != null && dictionaryNER != null ) {
	    	nameSpans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
	    	nameFinder.clearAdaptiveData();
	    } else if ( nameFinder != null ) {
	    	nameSpans = nameFinder.find(sentence_in_tokens);
	    	nameFinder.clearAdaptiveData();
	    } else if ( dictionaryNER != null ) {
	    	nameSpans = dictionaryNER.find(sentence_in_tokens);
	    } else {
	    	nameSpans = new Span[0];
	    }

	    if ( nameSpans.length > 0 ) {
	    	nameSpans = removeDuplicate(nameSpans);

	    	String[] names = spanArrayToStringArray(sentence_in_tokens, nameSpans);
	    	int[] positions = spanArrayToPositionArray(sentence_in_tokens, nameSpans);

	    	for ( int i = 0; i < nameSpans.length; i++ ) {
		    	Person entity = new Person(positions[i], names[i], API_FROM_ONLP);
			    list.add(entity);
	    	}
	    }

        return list;
    }
    
    /**
     * This method implements a Named Entity Recognition (NER) that recognizes tags that contain words with # (hash tag) or $ (cash tag).
     * @param original_text text to search entities
     * @return ArrayList of named entities
     */
    private static List<Entity> findTags(String original_text) {
        List<Entity> list = new ArrayList<Entity>();
		
        Extractor extractor = new Extractor();
        List<Extractor.Entity> names = new ArrayList<Extractor.Entity>();
        // Cash tags are added before hash tags, which affects which entry survives deduplication
        // when values are equal.
        names.addAll(extractor.extractCashtagsWithIndices(original_text));
        names.addAll(extractor.extractHashtagsWithIndices(original_text));
        for ( Extractor.Entity name : names ) {
        	// Tags have no dedicated entity class, so the type is given by an anonymous subclass.
        	list.add(new Entity(name.getStart(), name.getValue(), API_FROM_ONLP) {
			    private static final long serialVersionUID = 1L;
				public String getType() {
					return "Hash/Cash Tag";
				}
			});
		}
        
        return list;        
    }
    
	/**
     * This method implements a Named Entity Recognition (NER) that recognizes tags that contain words with @ (user tag).
     * @param original_text text to search entities
     * @return ArrayList of named entities
     */
	private static List<Entity> findUser(String original_text){
        List<Entity> list = new ArrayList<Entity>();
        
        Extractor extractor = new Extractor();
        List<Extractor.Entity> names = extractor.extractMentionedScreennamesWithIndices(original_text);
        for ( Extractor.Entity name : names ) {
			User entity = new User(name.getStart(), name.getValue(), API_FROM_ONLP);
			list.add(entity);
		}
        
        return list;       
	}
    
	/**
     * This method implements a Named Entity Recognition (NER) that recognizes tags that contain words with @ (user tag).
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
	private static List<Entity> findUser(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();

        for ( String token : sentence_in_tokens ) {
			// The token must start with "@" and contain no space. Its position is 0 because tokens
			// carry no offsets.
			if ( Pattern.matches("^@[^ ]+$", token) ) {
		    	User entity = new User(0, token, API_FROM_ONLP);
			    list.add(entity);
			}
        }

        return list;
    }

	/**
     * This method implements a Named Entity Recognition (NER) that recognizes urls.
     * @param original_text text to search entities
     * @return ArrayList of named entities
     */
	private static List<Entity> findURL(String original_text){
        List<Entity> list = new ArrayList<Entity>();
        
        Extractor extractor = new Extractor();
        List<Extractor.Entity> names = extractor.extractURLsWithIndices(original_text);
        for ( Extractor.Entity name : names ) {
			Url url = new Url(name.getStart(), name.getValue());
			url.setFrom(API_FROM_ONLP);
			list.add(url);
			// Each URL may also yield an IP address entity. It is added only when createIpAddress
			// returns a non-null value.
			IpAddress ipAddress = IpAddress.createIpAddress(url, API_FROM_ONLP);
			if ( ipAddress != null ) {
    			list.add(ipAddress);
			}
		}

        return list;       
	}
	
	/**
     * This method implements a Named Entity Recognition (NER) that recognizes urls.
     * @param original_text text to search entities
     * @return list of urls
     */
	public static List<String> findURLs(String original_text){
		Extractor extractor = new Extractor();
        // This applies the same URL separation as nameFinder and returns only the URL strings,
        // without positions.
        return extractor.extractURLs(separateTogetherURLs(original_text));
	}
    
	/**
     * This method implements a Named Entity Recognition (NER) that recognizes urls.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
	private static List<Entity> findURL(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();

        for ( String token : sentence_in_tokens ) {
			// The optional scheme is http, https, ftp or file followed by ":/". At least one slash
			// must follow the host and the last segment needs two or more characters. A bare host
			// such as example.com does not match, while example.com/page does.
			if ( Pattern.matches("^((http[s]?|ftp|file):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)([^ \\n]*)?(#[\\w\\-]+)?$", token) ) {
		    	// Tokens carry no character offset, so token-based entities get position 0.
		    	Url entity = new Url(0, token);
		    	entity.setFrom(API_FROM_ONLP);
			    list.add(entity);
				// createIpAddress may return null here because the result is not checked.
				// nameFinder removes such entries with removeNullEntity.
				list.add(IpAddress.createIpAddress(entity, API_FROM_ONLP));
			}
        }

        return list;
    }
    
	/**
     * This method inserts a space before each http:// or https:// prefix, so that URLs written together are separated.
     * @param text text to search entities
     * @return text with URL separated by one space
     */
	private static String separateTogetherURLs(String text) {
    	// The $1 back-reference keeps the matched prefix and puts one space in front of it. A URL
    	// that already follows a space gets a second space. A text that starts with a URL gains a
    	// leading space, so all its offsets move by one.
		return text.replaceAll("(https?://)", " $1");
	}
    
    /**
     * This method implements a Named Entity Recognition (NER) that recognizes IP Address.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
    private static List<Entity> findIpAddress(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
    
        for ( String token : sentence_in_tokens ) {
			if ( Pattern.matches("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}(.[0-9]{1,9})?$", token) ) {
		    	Entity entity = new IpAddress(0, token, API_FROM_ONLP);
			    list.add(entity);
			}
        }

        return list;
    }

    /**
     * This method implements a Named Entity Recognition (NER) that recognizes Email.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
    private static List<Entity> findEmail(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
    
        for ( String token : sentence_in_tokens ) {
			// Only lowercase letters match, so a token with uppercase characters is not taken as
			// an e-mail. The last part has 2 to 6 letters or dots.
			if ( Pattern.matches("^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$", token) ) {
		    	Email entity = new Email(0, token, API_FROM_ONLP);
			    list.add(entity);
			}
        }

        return list;
    }
    
	/**
     * This method implements a Named Entity Recognition (NER) that recognizes Dates.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @return ArrayList of named entities
     */
    private static List<Entity> findDate(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();

        for ( String token : sentence_in_tokens ) {
			// The pattern is day, month and year with the same separator each time: "/", "-", "."
			// or " de ". The month is a number or a lowercase Portuguese name or abbreviation. Day
			// 31 is accepted only for 31-day months, 29 and 30 are excluded for February, and 29
			// February only in leap years. The year has 2 or 4 digits. Example: "25/12/2020"
			// matches and "31/04/2020" does not.
			if ( Pattern.matches("^(?:(?:31(\\/|-|\\.| de )(?:0?[13578]|1[02]|(?:janeiro|jan|mar\u00e7o|mar|maio|mai|julho|jul|agosto|ago|outubro|out|dezembro|dez)))\\1|(?:(?:29|30)(\\/|-|\\.| de )(?:0?[1,3-9]|1[0-2]|(?:janeiro|jan|mar\u00e7o|mar|abril|abr|maio|mai|junho|jun|julho|jul|agosto|ago|setembro|set|outubro|out|novembro|nov|dezembro|dez))\\2))(?:(?:1[6-9]|[2-9]\\d)?\\d{2})$|^(?:29(\\/|-|\\.| de )(?:0?2|(?:fevereiro|fev))\\3(?:(?:(?:1[6-9]|[2-9]\\d)?(?:0[48]|[2468][048]|[13579][26])|(?:(?:16|[2468][048]|[3579][26])00))))$|^(?:0?[1-9]|1\\d|2[0-8])(\\/|-|\\.| de )(?:(?:0?[1-9]|(?:janeiro|jan|fevereiro|fev|mar\u00e7o|mar|abril|abr|maio|mai|junho|jun|julho|jul|agosto|ago|setembro|set))|(?:1[0-2]|(?:outubro|out|novembro|nov|dezembro|dez)))\\4(?:(?:1[6-9]|[2-9]\\d)?\\d{2})$", token) ) {
		    	// Dates have no dedicated entity class, so the type is given by an anonymous
		    	// subclass.
		    	Entity entity = new Entity(0, token, API_FROM_ONLP) {
				    private static final long serialVersionUID = 1L;
					public String getType() {
						return "Date";
					}
				};
			    list.add(entity);
			}
        }
        
        return list;
    }

    /**
     * This function returns the string from the spans informed.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param name_spans spans infomed
     * @return string from the spans
     */
    private static String[] spanArrayToStringArray(String[] sentence_in_tokens, Span[] name_spans) {
    	String[] names = new String[name_spans.length];
	    for ( int i = 0; i < name_spans.length; i++ ) {
	    	names[i] = new String();
	    	// Tokens are joined with single spaces, so original spacing is not kept. Example: the
	    	// span over ["New","York"] gives "New York". A span with start equal to end gives "".
	    	for ( int j = name_spans[i].getStart(); j < name_spans[i].getEnd(); j++ ) {
				names[i] += sentence_in_tokens[j] + " ";
			}
			// The trim removes the trailing space added after the last token.
			names[i] = names[i].trim();
	    }
	    return names;
	}

    /**
     * This function returns the position from spans informed.
     * @param sentence_in_tokens tokenized sentence. This tokenization can be obtained with the default Tokenize class.
     * @param name_spans spans infomed
     * @return the position of the spans
     */
    private static int[] spanArrayToPositionArray(String[] sentence_in_tokens, Span[] name_spans) {
    	int[] positions = new int[name_spans.length];
	    for ( int i = 0; i < name_spans.length; i++ ) {
		    positions[i] = 0;
	    	for ( int j = 0; j < name_spans[i].getStart(); j++ ) {
				positions[i] += sentence_in_tokens[j].length();
			}
			positions[i] += name_spans[i].getStart();
	    }
	    return positions;
	}

    /**
     * This method removes overlapping entries from a sorted named entity array. Of two overlapping
     * named entities, the one with higher probability or larger size is retained.
     *
     * @param named_entities The sorted array with named entities.
     *
     * @return the array without overlapping entries.
     */
    private static Span[] removeDuplicate(Span[] named_entities) {
    	// Arrays of zero or one span are returned as the same instance.
    	if ( named_entities.length <= 1 ) {
    		return named_entities;
    	}
	    // Marks per span: 0 undecided, 1 keep, 2 drop. Spans must be ordered by start, because
	    // only a later span that starts inside span i counts as an overlap; a later span that
	    // encloses i is not checked from this side.
	    short[] map = new short[named_entities.length];

	    for ( int i = 0; i < named_entities.length; i++ ) {
		    if ( map[i] > 0 ) {
		    	continue;
		    }

		    for ( int j = i + 1; j < named_entities.length; j++ ) {
		    	if ( named_entities[i].contains(named_entities[j].getStart()) ) {
					int size_i = named_entities[i].getEnd() - named_entities[i].getStart();
					int size_j = named_entities[j].getEnd() - named_entities[j].getStart();
					// The later span wins if it has higher probability or covers more tokens;
					// either condition alone is enough. Example: i = [0,2) with prob 0.6 and j =
					// [1,4) with prob 0.5 gives j kept and i dropped, because j is longer. On
					// equal size and probability, i is kept.
					if ( named_entities[j].getProb() > named_entities[i].getProb() || size_j > size_i ) {
						map[i] = 2;
						map[j] = 1;
					} else {
						map[i] = 1;
						map[j] = 2;
					}
					// Only the first later span that overlaps i is compared. A span marked here is
					// skipped as an i later, so a kept j is never compared with spans after it.
					break;
				}
		    }

		    // A span that overlaps no later span is kept.
		    if ( map[i] == 0 ) {
		    	map[i] = 1;
		    }
	    }

	    List<Span> aux = new ArrayList<Span>(named_entities.length);
	    for ( int i = 0; i < named_entities.length; i++ ) {
	    	if ( map[i] == 1 ) {
	    		aux.add(named_entities[i]);
	    	}
	    }
    	 
    	return aux.toArray(new Span[0]);
    }

	/**
     * This method removes null entries from the list of entities. 
     *
     * @param entityList The entity list.
     *
     * @return the entity list without entries null.
     */
	public static List<Entity> removeNullEntity(List<Entity> entityList) {
		// This always returns a new list; the input list is not changed.
		List<Entity> notNullEntityList = new ArrayList<Entity>();

		for (Entity entity : entityList) {
			if (entity != null) {
				notNullEntityList.add(entity);
			}
		}

		return notNullEntityList;
	}

    /**
     * This method removes entries with duplicate values from a named entity ArrayList. The first
     * entry of each value is retained.
     *
     * @param list_entities The ArrayList with named entities.
     *
     * @return the ArrayList without duplicate values.
     */
    public static List<Entity> removeDuplicate(List<Entity> list_entities) {
    	// Lists of zero or one entry are returned as the same instance. Larger lists always
    	// produce a new list.
    	if ( list_entities.size() <= 1 ) {
    		return list_entities;
    	}
	    short[] map = new short[list_entities.size()];

	    for ( int i = 0; i < list_entities.size(); i++ ) {
		    if ( map[i] > 0 ) {
		    	continue;
		    }

	    	// There is no break, so every later copy of the value is marked for removal, not just
	    	// the first one. The cost is quadratic in the list size.
	    	for ( int j = i + 1; j < list_entities.size(); j++ ) {
			    // Values are compared regardless of entity type, so a URL and a user with equal
			    // text count as duplicates. The entry added first survives, which makes the order
			    // of the addAll calls in nameFinder decide the surviving type.
			    if ( list_entities.get(i).getValue().equals(list_entities.get(j).getValue()) ) {
				    map[i] = 1;
				    map[j] = 2;
			    }
		    }

		    if ( map[i] == 0 ) {
		    	map[i] = 1;
		    }
	    }

	    List<Entity> aux = new ArrayList<Entity>(list_entities.size());
	    for ( int i = 0; i < list_entities.size(); i++ ) {
	    	if ( map[i] == 1 ) {
	    		aux.add(list_entities.get(i));
	    	}
	    }
    	 
    	return aux;
    }
    
}
