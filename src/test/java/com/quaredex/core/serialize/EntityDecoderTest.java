/*
 * Checks that EntityDecoder, registered on Gson as the adapter for Entity, writes each entity
 * subtype to JSON and reads it back as the same class with the same common fields and subtype
 * extras. Every conversion in the file goes through the one shared Gson instance. roundTrip passes
 * Entity as the declared type in both directions, so the decoder handles the conversion instead of
 * Gson's reflection. The second test feeds hand-written JSON to pin down how absent, unknown or
 * incomplete fields are read and which null extras are dropped on write. Those strings use
 * unquoted keys and single quotes, which Gson's fromJson accepts because it reads leniently.
 */
package com.quaredex.core.serialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EntityDecoderTest {

   static final EntityDecoder DECODER = new EntityDecoder();
   /**
    * The adapter is bound to Entity.class only, so a call that names a concrete subclass as its
    * type would not pass through the decoder.
    */
   static final Gson GSON = new GsonBuilder().registerTypeAdapter(Entity.class, DECODER).create();

   /**
    * Serializing against Entity.class rather than the runtime class sends writing through the
    * decoder as well, so the type string it writes is what picks the subclass on the way back.
    */
   static Entity roundTrip(Entity entity) {
      return GSON.fromJson(GSON.toJson(entity, Entity.class), Entity.class);
   }

   @Test
   void writesAndReadsEveryEntityType() {
      User user = new User(4, "@ana", "F");
      user.setAlias("ana");
      user.setProfile("perfil");
      Software software = new Software(5, "windows", "F");
      software.setVersion("10");
      software.setProvider("microsoft");
      List<Entity> entities = Arrays.asList(new Abbreviation(1, "apt", "F"), new Email(2, "a@b.com", "F"), new Hacker(3, "lulz", "F"),
            new Hardware(6, "router", "F"), new IpAddress(7, "127.0.0.1", "F"), new Location(8, "recife", Location.Type.STATE, "F"),
            new Organization(9, "petrobras", "F"), new Person(10, "ana silva", "F", Person.NameType.FULLNAME), software,
            new Target(11, "banco", "F"), new UnknownHost(12, "host", "F"), new Url(13, "http://a.b/c", "http://a.b/c?x", "F"), user);

      // Each entity is compared by class and by one string joining type, start, value and from, so
      // a mismatch in any of the four fails the loop.
      for (Entity entity : entities) {
         Entity read = roundTrip(entity);
         assertEquals(entity.getClass(), read.getClass());
         assertEquals(entity.getType() + entity.getStart() + entity.getValue() + entity.getFrom(),
               read.getType() + read.getStart() + read.getValue() + read.getFrom());
      }
      // Indexes 5, 7 and 11 are the Location, Person and Url in the list, whose extra fields the
      // loop above does not compare.
      assertEquals(Location.Type.STATE, ((Location) roundTrip(entities.get(5))).getLocationType());
      assertEquals(Person.NameType.FULLNAME, ((Person) roundTrip(entities.get(7))).getNameType());
      assertEquals("http://a.b/c?x", ((Url) roundTrip(entities.get(11))).getExpandedUrl());
      User readUser = (User) roundTrip(user);
      assertEquals("ana/perfil", readUser.getAlias() + "/" + readUser.getProfile());
      Software readSoftware = (Software) roundTrip(software);
      assertEquals("microsoft/10", readSoftware.getProvider() + "/" + readSoftware.getVersion());
   }

   @Test
   void readsOptionalFields() {
      // A Location without locationType reads back with a null type rather than a default.
      Location noType = (Location) GSON.fromJson("{start:1,value:'x',from:'F',type:'LOCATION'}", Entity.class);
      assertNull(noType.getLocationType());
      // A locationType of REGION comes back as COUNTRY, so the string is not simply looked up by
      // enum constant name.
      Location other = (Location) GSON.fromJson("{start:1,value:'x',from:'F',type:'LOCATION',locationType:'REGION'}", Entity.class);
      assertEquals(Location.Type.COUNTRY, other.getLocationType());
      Person first = (Person) GSON.fromJson("{start:3,value:'x',from:'F',type:'PERSON',nameType:'FIRSTNAME'}", Entity.class);
      assertEquals(Person.NameType.FIRSTNAME, first.getNameType());
      assertEquals(3, first.getStart());
      assertNull(((Person) GSON.fromJson("{start:1,value:'x',from:'F',type:'PERSON'}", Entity.class)).getNameType());
      User user = (User) GSON.fromJson("{start:1,value:'x',from:'F',type:'USER'}", Entity.class);
      assertNull(user.getAlias());
      // The type string Date gives an UnknownHost instance.
      assertInstanceOf(UnknownHost.class, GSON.fromJson("{start:1,value:'x',from:'F',type:'Date'}", Entity.class));
      // A URL entity with only the common fields makes reading end in a NullPointerException,
      // which this assertion expects.
      assertThrows(NullPointerException.class, () -> GSON.fromJson("{start:1,value:'x',from:'F',type:'URL'}", Entity.class));

      // Null extras are left out.
      assertFalse(GSON.toJsonTree(new Software("x", "F"), Entity.class).getAsJsonObject().has("version"));
      assertFalse(GSON.toJsonTree(new Location(1, "x", "F"), Entity.class).getAsJsonObject().has("locationType"));
   }
}
