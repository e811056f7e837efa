create table if not exists tb_flink_meta (
  meta_id varchar(64) primary key,
  spec_id varchar(64),
  seq int,
  calc_value varchar(1024),
  jscript varchar(1024),
  handle_type varchar(64),
  done_date datetime
);

create table if not exists cb_spec (
  SPEC_ID varchar(64) primary key,
  SPEC_NAME varchar(255)
);

create table if not exists res_terminal (
  RESOURCE_ID varchar(64) primary key,
  RESOURCE_NAME varchar(255)
);
