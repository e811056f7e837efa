/*
 * Holds the persistent fields of a tb_flink_meta row behind plain getters and setters, so the
 * entities that extend it read and write the same columns. Because the id annotation sits on a
 * field, JPA reads and fills the private fields directly rather than going through the accessors.
 */
package com.ai.bss.streaming.model;

import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.time.LocalDateTime;

/**
 * The columns of tb_flink_meta, shared by TbFlinkMeta and TbFlinkMetaExt. A mapped superclass, so
 * no inheritance mapping or discriminator column is involved.
 */
@MappedSuperclass
public abstract class TbFlinkMetaBase {
  /**
   * No generator is declared, so a caller must set metaId before saving, as the test does with m5.
   */
  @Id
  private String metaId;

  private String specId;

  /**
   * Boxed, so a row without a seq reads as null rather than zero.
   */
  private Integer seq;

  private String calcValue;

  private String jscript;

  private String handleType;

  private LocalDateTime doneDate;

  public String getMetaId() {
    return metaId;
  }

  public void setMetaId(String metaId) {
    this.metaId = metaId;
  }

  public String getSpecId() {
    return specId;
  }

  public void setSpecId(String specId) {
    this.specId = specId;
  }

  public Integer getSeq() {
    return seq;
  }

  public void setSeq(Integer seq) {
    this.seq = seq;
  }

  public String getCalcValue() {
    return calcValue;
  }

  public void setCalcValue(String calcValue) {
    this.calcValue = calcValue;
  }

  public String getJscript() {
    return jscript;
  }

  public void setJscript(String jscript) {
    this.jscript = jscript;
  }

  public String getHandleType() {
    return handleType;
  }

  public void setHandleType(String handleType) {
    this.handleType = handleType;
  }

  public LocalDateTime getDoneDate() {
    return doneDate;
  }

  public void setDoneDate(LocalDateTime doneDate) {
    this.doneDate = doneDate;
  }
}
