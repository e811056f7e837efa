package com.ai.bss.streaming.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

/**
 * A row of tb_flink_meta with the SPEC_NAME of its cb_spec row, as the joins of
 * TbFlinkMetaExtRepository return it. specName is read only: tb_flink_meta has no such column.
 */
@Entity
@Table(name = "tb_flink_meta")
public class TbFlinkMetaExt extends TbFlinkMetaBase {
  /**
   * Without these flags an insert or update would name SPEC_NAME, a column tb_flink_meta lacks.
   */
  @Column(name = "SPEC_NAME", insertable = false, updatable = false)
  private String specName;

  public String getSpecName() {
    return specName;
  }

  public void setSpecName(String specName) {
    this.specName = specName;
  }
}
