/*
 * Checks that an IP address entity built from a URL entity takes the URL's host, without port or
 * path, as its value and address, keeps the URL's start offset and has type IP.
 */
package com.quaredex.core.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class IpAddressTest {

   @Test
   void createIpAddressResolvesTheUrlHost() {
      IpAddress ip = IpAddress.createIpAddress(new Url(7, "http://127.0.0.1:8080/painel"), "F");

      assertEquals("127.0.0.1", ip.getValue());
      assertEquals("127.0.0.1", ip.getIpAddress().getHostAddress());
      assertEquals(7, ip.getStart());
      assertEquals("IP", ip.getType());

      // A URL string with no scheme is expected to give null instead of an entity.
      assertNull(IpAddress.createIpAddress(new Url("127.0.0.1/painel", "F"), "F"));
   }
}
