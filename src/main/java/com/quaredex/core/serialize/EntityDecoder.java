/*
 * Converts Entity objects to and from flat JSON objects for Gson. Each object carries start,
 * value, from and type. On the way in, type picks the concrete Entity subclass; on the way out, it
 * picks which extra fields are written. serialize writes an optional field only when its getter
 * returns non-null, and deserialize checks with has before reading locationType, nameType,
 * provider, version, alias and profile, so an absent field leaves that property unset.
 */
package com.quaredex.core.serialize;

import com.quaredex.core.entities.Abbreviation;
import com.quaredex.core.entities.Email;
import com.quaredex.core.entities.Entity;
import com.quaredex.core.entities.Hacker;
import com.quaredex.core.entities.Hardware;
import com.quaredex.core.entities.IpAddress;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Organization;
import com.quaredex.core.entities.Person;
import com.quaredex.core.entities.Software;
import com.quaredex.core.entities.Target;
import com.quaredex.core.entities.UnknownHost;
import com.quaredex.core.entities.Url;
import com.quaredex.core.entities.User;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Implementing both Gson interfaces lets one instance be registered as the Entity type adapter for
 * both directions.
 */
public class EntityDecoder implements JsonDeserializer<Entity>, JsonSerializer<Entity>{

   @Override
   public Entity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException{
      // getAsJsonObject throws if the element is not a JSON object. The four common fields are
      // required: a missing one makes get return null, and the getAs call that follows then throws
      // NullPointerException rather than JsonParseException.
      JsonObject jsonObject = json.getAsJsonObject();
      int start = jsonObject.get("start").getAsInt();
      String value = jsonObject.get("value").getAsString();
      String from = jsonObject.get("from").getAsString();
      String type = jsonObject.get("type").getAsString();

      // type is compared case-sensitively against fixed upper-case names, and any unlisted string
      // falls through to UnknownHost at the end.
      if(type.equals("ABBREVIATION")){
         // This constructor takes no offset, so start is set afterwards, as in the Person and
         // Software branches.
         Abbreviation abbreviation = new Abbreviation(value, from);
         abbreviation.setStart(start);

         return abbreviation;

      }else if(type.equals("EMAIL")){
         Email email = new Email(start, value, from);
         return email;

      }else if(type.equals("HACKER")){
         Hacker hacker = new Hacker(start, value, from);
         return hacker;

      }else if(type.equals("HARDWARE")){
         Hardware hardware = new Hardware(start, value, from);
         return hardware;

      }else if(type.equals("IP")){
         IpAddress ip = new IpAddress(start, value, from);
         return ip;

      }else if(type.equals("LOCATION")){
         Location loc;
         // locationType is optional. When present, CITY and STATE map to their constants and any
         // other text becomes COUNTRY, so "REGION" decodes as COUNTRY. When absent, the
         // constructor without a location type is used.
         if(jsonObject.has("locationType")){
            String locType = jsonObject.get("locationType").getAsString();

            if(locType.equals("CITY")){
               loc = new Location(start, value, Location.Type.CITY, from);

            }else if(locType.equals("STATE")){
               loc = new Location(start, value, Location.Type.STATE, from);

            }else{
               loc = new Location(start, value, Location.Type.COUNTRY, from);
            }

         }else{
            loc = new Location(start, value, from);
         }

         return loc;

      }else if(type.equals("ORGANIZATION")){
         Organization org = new Organization(start, value, from);
         return org;

      }else if(type.equals("PERSON")){
         Person person;
         // nameType follows the same pattern: FIRSTNAME and LASTNAME map directly and any other
         // value yields FULLNAME. start is set after construction because these constructors take
         // no offset, while the fallback constructor takes it directly.
         if(jsonObject.has("nameType")){
            String nameType = jsonObject.get("nameType").getAsString();
            if(nameType.equals("FIRSTNAME")){
               person = new Person(value, from, Person.NameType.FIRSTNAME);

            }else if(nameType.equals("LASTNAME")){
               person = new Person(value, from, Person.NameType.LASTNAME);

            }else{
               person = new Person(value, from, Person.NameType.FULLNAME);
            }

            person.setStart(start);
         }else{
            person = new Person(start, value, from);
         }

         return person;

      }else if(type.equals("SOFTWARE")){
         Software soft = new Software(value, from);
         soft.setStart(start);

         // provider and version are optional and stay null when absent, as serialize leaves them out.
         if(jsonObject.has("provider")){
            soft.setProvider(jsonObject.get("provider").getAsString());
         }

         if(jsonObject.has("version")){
            soft.setVersion(jsonObject.get("version").getAsString());
         }

         return soft;

      }else if(type.equals("TARGET")){
         Target target = new Target(start, value, from);
         return target;

      }else if(type.equals("URL")){
         // expandedUrl is read without a has check, so a URL object must carry it.
         String expandedUrl = jsonObject.get("expandedUrl").getAsString();

         Url url = new Url(start, value, expandedUrl, from);
         return url;

      }else if(type.equals("USER")){
         User user = new User(start, value, from);

         if(jsonObject.has("alias")){
            user.setAlias(jsonObject.get("alias").getAsString());
         }

         if(jsonObject.has("profile")){
            user.setProfile(jsonObject.get("profile").getAsString());
         }

         return user;

      }else{
         UnknownHost unknown = new UnknownHost(start, value, from);
         return unknown;
      }
   }


   @Override
   public JsonElement serialize(Entity entity, Type typeOfSrc, JsonSerializationContext context){
      // The common fields are written first for every entity, matching the four fields deserialize
      // reads before it dispatches on type.
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("start", entity.getStart());
      jsonObject.addProperty("value", entity.getValue());
      jsonObject.addProperty("type", entity.getType());
      jsonObject.addProperty("from", entity.getFrom());

      // The type string, not the runtime class, selects each cast below. An entity whose getType
      // returns HARDWARE, LOCATION, PERSON, SOFTWARE, URL or USER must be an instance of that
      // class, or the cast throws ClassCastException. Any other type gets only the common fields.
      String entityType = entity.getType();
      if(entityType.equals("HARDWARE")){
         Hardware hardware = (Hardware) entity;
         if(hardware.getProvider() != null){
            jsonObject.addProperty("provider", hardware.getProvider());
         }

         if(hardware.getVersion() != null){
            jsonObject.addProperty("version", hardware.getVersion());
         }

      }else if(entityType.equals("LOCATION")){
         Location location = (Location) entity;
         if(location.getLocationType() != null){
            // The enum is written with toString; deserialize compares that text against CITY and
            // STATE and falls back to COUNTRY for anything else.
            jsonObject.addProperty("locationType", location.getLocationType().toString());
         }

      }else if(entityType.equals("PERSON")){
         Person person = (Person) entity;
         if(person.getNameType() != null){
            jsonObject.addProperty("nameType", person.getNameType().toString());
         }

      }else if(entityType.equals("SOFTWARE")){
         Software software = (Software) entity;

         if(software.getProvider() != null){
            jsonObject.addProperty("provider", software.getProvider());
         }

         if(software.getVersion() != null){
            jsonObject.addProperty("version", software.getVersion());
         }

      }else if(entityType.equals("URL")){
         Url url = (Url) entity;
         if(url.getExpandedUrl() != null){
            jsonObject.addProperty("expandedUrl", url.getExpandedUrl());
         }

      }else if(entityType.equals("USER")){
         User user = (User) entity;
         if(user.getAlias() != null){
            jsonObject.addProperty("alias", user.getAlias());
         }

         if(user.getProfile() != null){
            jsonObject.addProperty("profile", user.getProfile());
         }
      }

      return jsonObject;
   }
}
