package com.ai.bss.streaming.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

/**
 * A Flink meta record, one row of tb_flink_meta.
 */
@Entity
@Table(name = "tb_flink_meta")
public class TbFlinkMeta extends TbFlinkMetaBase {}
