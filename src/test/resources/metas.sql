delete from tb_flink_meta;
delete from cb_spec;
delete from res_terminal;
insert into cb_spec (SPEC_ID, SPEC_NAME) values ('S1', 'Spec one'), ('S2', 'Spec two');
insert into res_terminal (RESOURCE_ID, RESOURCE_NAME)
  values ('T1', 'gateway-a'), ('T2', 'sensor-b'), ('T3', null);
insert into tb_flink_meta (meta_id, spec_id, seq, calc_value, jscript, handle_type, done_date) values
  ('m1', 'S1', 2, 'c1', 'j1', 'T1', '2024-01-05 09:03:07'),
  ('m2', 'S1', 10, 'c2', 'j2', 'T2', '2024-01-06 10:00:00'),
  ('m3', 'S2', 1, 'c3', 'j3', 'T1', '2024-01-07 11:00:00'),
  ('m4', 'S9', 1, 'c4', 'j4', 'T3', '2024-01-04 08:00:00');
