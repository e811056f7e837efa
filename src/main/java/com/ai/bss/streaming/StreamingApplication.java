/*
 * Starts Spring Boot, scanning this package and those below it for entities and repositories.
 */
package com.ai.bss.streaming;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class StreamingApplication {
  public static void main(String[] args) {
    SpringApplication.run(StreamingApplication.class, args);
  }
}
